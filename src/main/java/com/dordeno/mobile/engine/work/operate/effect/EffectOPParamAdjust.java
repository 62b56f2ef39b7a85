/*
 * Applies a ParamAdjust to one effect through EffectDao.setEffectAdjust and chooses how the player
 * refreshes from whether the effect's option was already on. handleOperate records that state
 * first, then writes the adjustment; getPlayRefreshEvent reads the recorded flag, so its answer
 * only reflects this change after the operation has run. A code of 0 from the DAO counts as
 * success.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ParamAdjust;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPParamAdjust extends BaseEffectOperate {
    private ParamAdjust paramAdjust;
    /**
     * True when the effect's option was off before this run, so the whole effect is refreshed; it
     * stays at its initial true until handleOperate runs.
     */
    private boolean isAddAdjust = true;

    public EffectOPParamAdjust(int groupId, int index, ParamAdjust paramAdjust) {
        super(groupId, index);
        this.paramAdjust = paramAdjust;
    }

    @Override
    public String getTaskEqualKey() {
        // The same group and effect always give the same key, e.g. group 2 and index 5 give
        // EffectOPParamAdjust_2_5.
        return "EffectOPParamAdjust_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    protected boolean handleOperate(IEngine engine) {
        // Read before setEffectAdjust so the flag reflects the state prior to this change.
        isAddAdjust = !EffectDao.isEffectOptionOn(engine.getQStoryboard(), groupId, effectIndex);
        return EffectDao.setEffectAdjust(engine.getQStoryboard(), groupId, effectIndex, paramAdjust) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public ParamAdjust getParamAdjust() {
        return paramAdjust;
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
        if (isAddAdjust) {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            refreshEvent.groupId = getGroupId();
            refreshEvent.effectIndex = effectIndex;
        } else {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        }
        return refreshEvent;
    }
}
