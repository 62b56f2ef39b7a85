/*
 * Moves a slide node from one position to another in the engine's slide-show session through
 * SlideShowUtils. A move onto its own index counts as success without touching the session; any
 * other move succeeds only on a result of 0. Afterwards the player is asked to reopen instead of
 * just redrawing the display.
 */
package com.dordeno.mobile.engine.work.operate.slide;

import com.dordeno.mobile.engine.clip.effect.SlideShowUtils;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class SlideOPMove extends BaseSlideOperate {

    private int fromIndex;
    private int toIndex;

    public SlideOPMove(int fromIndex, int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        // For example, fromIndex 3 and toIndex 3 return true without calling moveSlideNode.
        if (fromIndex == toIndex)
            return true;
        int result = SlideShowUtils.moveSlideNode(iEngine.getQSlideShowSession(), fromIndex, toIndex);
        return result == 0;
    }

    @Override
    public PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }
}
