/*
 * Sets the destination range of one sub effect, chosen by subType, on the effect at groupId and
 * effectIndex. operateRun passes destRange to EffectDao and counts a return code of 0 as success.
 * Any other code fails the operation after being logged. The change is reported as an update of
 * that effect with a display refresh, and getTaskEqualKey gives operations on the same sub effect
 * an equal key.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import jallarix.utils.LogUtils;

@Keep
public class EffectOPSubFxDestRange extends BaseEffectOperate {

    private int subType;
    private VeRange destRange;

    public EffectOPSubFxDestRange(int groupId, int effectIndex, int subType, VeRange destRange) {
        super(groupId, effectIndex);
        this.destRange = destRange;
        this.subType = subType;
    }

    public VeRange getDestRange() {
        return destRange;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectSubFxDest(engine.getQStoryboard(), groupId, effectIndex, subType, destRange);
        LogUtils.d("RangeUtils : ", " range result = " + result);
        // Only code 0 counts as success, and the code is logged first whatever its value.
        return result == 0;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return event;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        // For groupId 3, effectIndex 1 and subType 2 the key is "EffectOPSubFxDestRange_3_1_2".
        // destRange is left out, so two operations that differ only in range share a key.
        return "EffectOPSubFxDestRange_" + groupId + "_" + effectIndex + "_" + subType;
    }

    public int getSubType() {
        return subType;
    }
}
