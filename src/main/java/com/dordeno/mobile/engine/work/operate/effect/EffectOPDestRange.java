/*
 * Sets an effect's destination range on the storyboard through EffectDao. operateRun applies
 * destRange to the effect at groupId and effectIndex, and returns true only when the DAO reports
 * 0. getModifyData marks that effect as updated, and getPlayRefreshEvent asks for a refresh of
 * that single effect by group and index.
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
public class EffectOPDestRange extends BaseEffectOperate {
    private VeRange destRange;

    public EffectOPDestRange(int groupId, int effectIndex, VeRange destRange) {
        super(groupId, effectIndex);
        this.destRange = destRange;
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
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        return refreshEvent;
    }

    /**
     * The key depends only on group and index, so two range changes on the same effect share one
     * key. For group 3 and index 1 it is "EffectOPDestRange_3_1".
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPDestRange_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectDestRange(engine.getQStoryboard(), groupId, effectIndex, destRange);
        // The raw DAO code is logged before it is reduced to a boolean, so a nonzero failure value
        // shows up in the log.
        LogUtils.d("RangeUtils : ", " range result = " + result);
        return result == 0;
    }
}
