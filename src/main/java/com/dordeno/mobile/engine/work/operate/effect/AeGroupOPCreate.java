/*
 * Merges the effects named by a list of uuids into one group on the engine's storyboard.
 * operateRun performs the merge through the adapter and counts it as done only when the adapter
 * returns 0. The other overrides opt into default undo, supply a modify record holding only an
 * empty effect part, and request a reopen refresh of the player.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.util.List;

@Keep
public class AeGroupOPCreate extends BaseEffectOperate {
    private List<String> uuids;

    public AeGroupOPCreate(List<String> uuids) {
        // The group and index are fixed because the operation acts on the whole uuid list.
        super(120, -1);
        this.uuids = uuids;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData();
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // Any nonzero return from the adapter is reported as failure.
        return Adapter4sdk.mergeAeGroupEffect(engine.getQStoryboard(), uuids) == 0;
    }

}
