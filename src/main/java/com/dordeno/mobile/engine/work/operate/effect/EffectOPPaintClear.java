/*
 * Clears the paint of a paint effect identified by effectIndex or by uuid, depending on the
 * constructor. operateRun passes both identifiers and the inherited paintLayerIndex to
 * Adapter4sdk.clearPaint. The operation then reports an update of the effect and asks only for a
 * display refresh, not an effect refresh.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPPaintClear extends BasePaintPaint {
    public EffectOPPaintClear(int groupId,int effectIndex){
        super(groupId, effectIndex);
    }

    public EffectOPPaintClear(int groupId,String uuid){
        super(groupId, uuid);
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, this.groupId, this.effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        // The display refresh carries no group or effect index.
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = Adapter4sdk.clearPaint(engine.getQStoryboard(), effectIndex,paintLayerIndex,uuid);
        // Success only when the adapter returns 0; groupId is not part of the call.
        return result ==0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
