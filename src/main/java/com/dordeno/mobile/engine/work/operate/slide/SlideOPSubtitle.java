/*
 * Updates the subtitle of the slide clip at clipIndex with the stored SlideSubtitleInfo through
 * SlideShowUtils.updateSubtitle, and succeeds only on a result of 0. Unlike position and mask
 * changes, it requests a TYPE_REOPEN refresh, the same one SlideOPMove uses. It declares no task
 * key of its own.
 */
package com.dordeno.mobile.engine.work.operate.slide;

import com.dordeno.mobile.engine.clip.effect.SlideShowUtils;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.slide.SlideSubtitleInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class SlideOPSubtitle extends BaseSlideOperate {

    private int clipIndex;
    /**
     * The subtitle info is held by reference until operateRun passes it to the session, so changes
     * made to that object before then are what get applied.
     */
    private SlideSubtitleInfo slideSubtitleInfo;

    public SlideOPSubtitle(int clipIndex, SlideSubtitleInfo slideSubtitleInfo) {
        this.clipIndex = clipIndex;
        this.slideSubtitleInfo = slideSubtitleInfo;
    }

    public int getClipIndex() {
        return clipIndex;
    }

    public SlideSubtitleInfo getSlideSubtitleInfo() {
        return slideSubtitleInfo;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        int result = SlideShowUtils.updateSubtitle(iEngine.getQSlideShowSession(), clipIndex, slideSubtitleInfo);
        // A result code other than 0 from updateSubtitle makes the operation report failure.
        return result == 0;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }
}
