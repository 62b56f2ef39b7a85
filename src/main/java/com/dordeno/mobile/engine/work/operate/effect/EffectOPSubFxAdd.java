/*
 * Adds a sub-effect from a file path to an existing effect over a destination range through
 * EffectDao.addEffectSubFx, succeeding when it returns 0. Path and range are passed as given
 * without checks; on success the effect is marked updated and the player refreshes that effect by
 * group and index, with the default undo behaviour kept.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPSubFxAdd extends BaseEffectOperate {

    private String subFxPath;
    /**
     * Range given to the DAO as the destination of the sub-effect.
     */
    private VeRange destRange;

    public EffectOPSubFxAdd(int groupId, int index, String subFxPath, VeRange destRange) {
        super(groupId, index);
        this.subFxPath = subFxPath;
        this.destRange = destRange;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // The sub-effect is attached to the effect at effectIndex in groupId; unlike the
        // per-effect setters in this package, no task key is overridden here.
        return EffectDao.addEffectSubFx(engine.getQStoryboard(), groupId, effectIndex, subFxPath, destRange) == 0;
    }

    public String getSubFxPath() {
        return subFxPath;
    }

    public VeRange getDestRange() {
        return destRange;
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
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        return refreshEvent;
    }
}
