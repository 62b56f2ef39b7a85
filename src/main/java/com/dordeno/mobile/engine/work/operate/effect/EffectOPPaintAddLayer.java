/*
 * Adds a paint layer to a paint effect. operateRun calls Adapter4sdk.addPaintLayer with the
 * storyboard, the inherited effectIndex and the requested addIndex. The operation reports an
 * update of that effect and requests an effect refresh for the same group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPPaintAddLayer extends  BaseEffectOperate{
    private int addIndex;

    public EffectOPPaintAddLayer(int groupId,int addIndex){
        // Only the group and 107 go to the base constructor; effectIndex is whatever the base
        // class assigns.
        super(107, groupId);
        this.addIndex = addIndex;
    }

    public int getAddIndex(){
        return addIndex;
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
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.effectIndex = getEffectIndex();
        refreshEvent.groupId = getGroupId();
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // groupId is not passed to the adapter; only a result of 0 is success.
        int result = Adapter4sdk.addPaintLayer(engine.getQStoryboard(), this.effectIndex, addIndex);
        return result == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
