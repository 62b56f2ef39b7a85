/*
 * Applies motion title settings to one effect as an undoable update. Unlike the EffectDao-based
 * operations, the write goes through Adapter4sdk.setCollageMotionTitleInfo. operateRun delegates
 * to handleOperate, and a zero result means success. getModifyData reports an update of the
 * effect, and the player refreshes only that effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.MotionTitleInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMotionTitleInfo extends BaseEffectOperate {

    private MotionTitleInfo motionTitleInfo;

    public EffectOPMotionTitleInfo(int groupId, int effectIndex, MotionTitleInfo motionTitleInfo) {
        super(groupId, effectIndex);
        this.motionTitleInfo = motionTitleInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData data = new ModifyData();
        data.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return data;
    }

    public MotionTitleInfo getMotionTitleInfo() {
        return motionTitleInfo;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    /**
     * Protected, so subclasses can change how the info is written. The stored motionTitleInfo is
     * passed as is, and any nonzero code from the adapter becomes false.
     */
    protected boolean handleOperate(IEngine engine) {
        int result = Adapter4sdk.setCollageMotionTitleInfo(engine.getQStoryboard(), groupId, effectIndex, motionTitleInfo);
        return result == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        return refreshEvent;
    }

    /**
     * Group and effect index form the key; for example, group 2, index 0 gives
     * EffectOPMotionTitleInfo_2_0.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPMotionTitleInfo_" + groupId + "_" + effectIndex;
    }

}
