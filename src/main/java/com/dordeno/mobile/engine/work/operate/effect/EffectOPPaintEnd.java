/*
 * Calls the adapter's endPaint for a paint effect addressed by effectIndex or by uuid, together
 * with the inherited paintLayerIndex. The operation describes an update of that effect and
 * requests only a display refresh.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPPaintEnd extends BasePaintPaint {
    public EffectOPPaintEnd(int groupId,int effectIndex){
        super(groupId, effectIndex);
    }

    public EffectOPPaintEnd(int groupId,String uuid){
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
        // Only the refresh type is set; groupId and effectIndex stay at the event's defaults.
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = Adapter4sdk.endPaint(engine.getQStoryboard(),effectIndex,paintLayerIndex,uuid);
        // 0 means success; any other code is failure.
        return (result ==0);
    }

}
