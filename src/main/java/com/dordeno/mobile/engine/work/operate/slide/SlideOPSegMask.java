/*
 * Sets a segmentation mask bitmap on the slide clip at a given index through
 * SlideShowUtils.setClipBitmap, and succeeds only on a result of 0. Afterwards only a display
 * refresh is requested, and the task key is built from the index alone.
 */
package com.dordeno.mobile.engine.work.operate.slide;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.clip.effect.SlideShowUtils;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class SlideOPSegMask extends BaseSlideOperate {

    private int index;
    /**
     * The bitmap is held by reference, not copied, until operateRun hands it to setClipBitmap.
     */
    private Bitmap segMask;

    public SlideOPSegMask(int index, Bitmap segMask) {
        this.index = index;
        this.segMask = segMask;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap getSegMask() {
        return segMask;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        int result = SlideShowUtils.setClipBitmap(iEngine.getQSlideShowSession(), index, segMask);
        return result == 0;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // For example, index 1 gives "SlideOPSegMask_1", so every mask applied to that clip shares
        // one key.
        return "SlideOPSegMask" + "_" + index;
    }
}
