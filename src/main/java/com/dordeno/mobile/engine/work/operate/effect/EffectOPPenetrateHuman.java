/*
 * Sets whether an effect penetrates the human figure via Adapter4sdk.setEffectPenetrateHuman, with
 * the flag fixed at construction and success meaning a return code of 0. On success the effect is
 * marked updated and the player refreshes that effect by group and index; the operation keeps the
 * default undo behaviour.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 穿透人体
 */
@Keep
public class EffectOPPenetrateHuman extends BaseEffectOperate {

    /**
     * The initializer is overwritten by the constructor, so the value always comes from the
     * caller.
     */
    private boolean isPenetrateHuman = true;

    public EffectOPPenetrateHuman(int groupId, int index, boolean isPenetrateHuman) {
        super(groupId, index);
        this.isPenetrateHuman = isPenetrateHuman;
    }

    @Override
    public String getTaskEqualKey() {
        // Operations on the same group and effect share a key regardless of the flag, e.g. group
        // 1, index 0 gives EffectOPPenetrateHuman_1_0.
        return "EffectOPPenetrateHuman_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    protected boolean handleOperate(IEngine engine) {
        return Adapter4sdk.setEffectPenetrateHuman(engine.getQStoryboard(), groupId, effectIndex, isPenetrateHuman) == 0;
    }

    public boolean isPenetrateHuman() {
        return isPenetrateHuman;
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
