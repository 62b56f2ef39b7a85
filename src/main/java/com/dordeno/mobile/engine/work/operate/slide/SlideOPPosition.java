/*
 * Updates the position info of the slide node at a given index in the slide-show session.
 * operateRun passes the stored SlidePosInfo to SlideShowUtils.updateNodePosition and succeeds only
 * on a result of 0. After that, the player needs only a display refresh.
 */
package com.dordeno.mobile.engine.work.operate.slide;

import com.dordeno.mobile.engine.clip.effect.SlideShowUtils;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.slide.SlidePosInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class SlideOPPosition extends BaseSlideOperate {

    private int index;
    private SlidePosInfo mSlidePosInfo;

    public SlideOPPosition(int index, SlidePosInfo slidePosInfo) {
        this.index = index;
        this.mSlidePosInfo = slidePosInfo;
    }

    public int getIndex() {
        return index;
    }

    public SlidePosInfo getSlidePosInfo() {
        return mSlidePosInfo;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        int result = SlideShowUtils.updateNodePosition(iEngine.getQSlideShowSession(), index, mSlidePosInfo);
        // A result code other than 0 from the session call makes the operation report failure.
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
        // The key depends only on the index. For example, index 4 gives "SlideOPPosition_4", so
        // position changes to the same node share a key whatever SlidePosInfo they carry.
        return "SlideOPPosition" + "_" + index;
    }
}
