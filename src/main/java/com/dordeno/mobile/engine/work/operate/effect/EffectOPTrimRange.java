/*
 * Sets the trim range of the effect at groupId and effectIndex to srcRange. operateRun passes the
 * range to EffectDao.setEffectTrimRange, logs the return code and succeeds only when it is 0. The
 * change is recorded as an update of that effect and triggers an effect refresh naming its group
 * and index. getTaskEqualKey keys the operation on the effect alone.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import jallarix.utils.LogUtils;

/**
 * 特效修剪Operate
 */
@Keep
public class EffectOPTrimRange extends BaseEffectOperate {
    private VeRange srcRange;

    public EffectOPTrimRange(int groupId, int effectIndex, VeRange srcRange) {
        super(groupId, effectIndex);
        this.srcRange = srcRange;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectTrimRange(engine.getQStoryboard(), groupId, effectIndex, srcRange);
        LogUtils.d("RangeUtils : ", " range result = " + result);
        // Only code 0 counts as success, and the code is logged first whatever its value.
        return result == 0;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        event.groupId = getGroupId();
        event.effectIndex = effectIndex;
        return event;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        // For groupId 2 and effectIndex 5 the key is "EffectOPTrimRange_2_5". The range is not
        // part of the key, so all trims of the same effect share it.
        return "EffectOPTrimRange_" + groupId + "_" + effectIndex;
    }

    public VeRange getSrcRange() {
        return srcRange;
    }
}
