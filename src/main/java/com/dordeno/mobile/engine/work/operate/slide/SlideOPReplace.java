/*
 * Replaces the source of the slide node at clipIndex with the file at filePath through
 * SlideShowUtils.replaceSourceNode, and succeeds only on a result of 0. It asks the player for a
 * TYPE_REBUILD refresh, not the display refresh used for position or mask changes, and it declares
 * no task key of its own.
 */
package com.dordeno.mobile.engine.work.operate.slide;

import com.dordeno.mobile.engine.clip.effect.SlideShowUtils;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class SlideOPReplace extends BaseSlideOperate {

    private int clipIndex;
    private String filePath;

    public SlideOPReplace(int clipIndex, String filePath) {
        this.clipIndex = clipIndex;
        this.filePath = filePath;
    }

    public int getClipIndex() {
        return clipIndex;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        // filePath is passed on exactly as given at construction; any code other than 0 from the
        // session call makes the operation report failure.
        int result = SlideShowUtils.replaceSourceNode(iEngine.getQSlideShowSession(), clipIndex, filePath);
        return result == 0;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshEvent;
    }
}
