/*
 * Sets the source range of one effect through EffectDao.setEffectSrcRange, logs the raw result
 * code and counts 0 as success. It marks the effect updated and keeps the default undo behaviour,
 * but asks the player for no refresh event.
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
public class EffectOPSrcRange extends BaseEffectOperate {
    private VeRange srcRange;

    public EffectOPSrcRange(int groupId, int index, VeRange srcRange) {
        super(groupId, index);
        this.srcRange = srcRange;
    }

    @Override
    public String getTaskEqualKey() {
        // The same group and index give the same key whatever range is held, e.g.
        // EffectOPSrcRange_4_2.
        return "EffectOPSrcRange_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectSrcRange(engine.getQStoryboard(), groupId, effectIndex, srcRange);
        LogUtils.d("RangeUtils : ", " range result = " + result);
        return result == 0;
    }

    public VeRange getSrcRange() {
        return srcRange;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        // Null means no player refresh follows this operation; only the modify data reports the
        // change.
        return null;
    }
}
