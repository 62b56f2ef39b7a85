package com.dordeno.mobile.engine.work.operate.player;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * Player command sent through the workspace queue when the player is to be created again,
 * carrying the play position in a TYPE_PLAYER_REINIT refresh event.
 */
@Keep
public class PlayerOPReInit extends BasePlayerOperate {

    public PlayerOPReInit(int seektime) {
        super(seektime);
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_REINIT;
        refreshEvent.seekTime = getSeektime();
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        return "PlayerOPReInit";
    }
}
