/*
 * Sets the position info of a single item inside an AE group element on the storyboard. operateRun
 * hands the stored EffectPosInfo to Adapter4sdk under group id 120. The change is reported as an
 * effect update and an effect refresh, both keyed on groupIndex. Default undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.adgroup;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import jallarix.engine.storyboard.QStoryboard;

@Keep
public class AeGroupOPItemPosInfo  extends BaseOperate {
    /**
     * Used as the effect index in the modify data and the refresh event, and as the group index in
     * the SDK call.
     */
    private int groupIndex;
    /**
     * Only goes into the SDK call and the task key, so the modify data and refresh event do not
     * vary per item.
     */
    private int itemIndex;
    private EffectPosInfo effectPosInfo;



    public AeGroupOPItemPosInfo(int groupIndex, int itemIndex,EffectPosInfo effectPosInfo) {
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.effectPosInfo = effectPosInfo;
    }

    public EffectPosInfo getEffectPosInfo() {
        return effectPosInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        // The update reuses the same group id 120 as the SDK call, so listeners get the group that
        // was written.
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE,120,groupIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.groupId = 120;
        refreshEvent.effectIndex = groupIndex;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // Task key from both indexes, for example group 3 and item 1 give
        // "AeGroupOPItemPosInfo_3_1", so two operations on the same item share a key.
        return "AeGroupOPItemPosInfo_" + groupIndex + "_" + itemIndex;
    }

    protected boolean handleOperate(IEngine iEngine, EffectPosInfo info){
        QStoryboard qStoryboard = iEngine.getQStoryboard();
        int result = Adapter4sdk.setAeGroupEleItemPosInfo(qStoryboard,120,groupIndex,itemIndex,info);
        // The SDK reports success as 0, and any other code becomes false.
        return result == 0 ? true : false;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return handleOperate(iEngine,effectPosInfo);
    }

    @Override
    protected boolean isDefaultUndo(){
        return true;
    }
}
