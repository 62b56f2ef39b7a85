/*
 * Asks the player to seek to the stored time, and optionally to resume playing, by returning a
 * TYPE_PLAYER_SEEK refresh event that carries both values. BasePlayerOperate makes it change no
 * project data and not support undo.
 */
package com.dordeno.mobile.engine.work.operate.player;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class PlayerOPSeek extends BasePlayerOperate {

    private boolean isAutoPlay;

    public PlayerOPSeek(int seektime, boolean isAutoPlay) {
        super(seektime);
        this.isAutoPlay = isAutoPlay;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_SEEK;
        refreshEvent.seekTime = getSeektime();
        refreshEvent.isAutoPlay = isAutoPlay;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // The key is the same for every seek, whatever its time or auto-play flag, so all seek
        // operations share it.
        return "PlayerOPSeek";
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }
}
