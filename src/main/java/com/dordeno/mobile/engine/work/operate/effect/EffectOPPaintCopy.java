/*
 * Runs a paint copy between the operation's own effect and a second effect. The operation's own
 * effect is addressed by effectIndex or uuid, plus the inherited paintLayerIndex; the second
 * effect is named by copyEffectIndex and copyPaintUuid. All six values go to Adapter4sdk.copyPaint
 * in that order. The operation reports an update of its own effect and requests a display refresh.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPPaintCopy extends BasePaintPaint {

    /**
     * Index of the other effect in the copy, passed to the adapter after the operation's own
     * identifiers.
     */
    private int copyEffectIndex;
    /**
     * Uuid paired with copyEffectIndex and passed last to the adapter.
     */
    private String copyPaintUuid;

    public EffectOPPaintCopy(int groupId,int effectIndex,int copyEffectIndex,String copyPaintUuid){
        super(groupId, effectIndex);
        this.copyEffectIndex=copyEffectIndex;
        this.copyPaintUuid = copyPaintUuid;
    }

    public EffectOPPaintCopy(int groupId,String uuid,int copyEffectIndex,String copyPaintUuid){
        super(groupId, uuid);
        this.copyEffectIndex=copyEffectIndex;
        this.copyPaintUuid = copyPaintUuid;
    }

    public int getCopyEffectIndex(){return copyEffectIndex;}

    public String getCopyPaintUuid(){return copyPaintUuid;}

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
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // A result of 0 is success; groupId is not passed to the adapter.
        int result = Adapter4sdk.copyPaint(engine.getQStoryboard(), effectIndex,paintLayerIndex,uuid,copyEffectIndex,copyPaintUuid);
        return result ==0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }
}
