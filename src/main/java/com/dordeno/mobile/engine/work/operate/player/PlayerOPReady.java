package com.dordeno.mobile.engine.work.operate.player;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * Player command sent through the workspace queue when the player is ready to preview,
 * carrying the play position in a TYPE_PLAYER_READY refresh event.
 */
@Keep
public class PlayerOPReady extends BasePlayerOperate {

    public PlayerOPReady(int seektime) {
        super(seektime);
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_READY;
        refreshEvent.seekTime = getSeektime();
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        return "PlayerOPReady";
    }
}
