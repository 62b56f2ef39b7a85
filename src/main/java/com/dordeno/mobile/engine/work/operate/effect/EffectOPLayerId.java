/*
 * Moves one effect, picked by groupId and effectIndex, to a new layer value on the engine's
 * storyboard as an undoable operation. operateRun writes layerId through EffectDao and counts only
 * a zero return as success. getModifyData reports the change as an update of that effect, and
 * getPlayRefreshEvent asks the player to refresh just that effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import jallarix.utils.LogUtils;

@Keep
public class EffectOPLayerId extends BaseEffectOperate {
    /**
     * Layer value handed as is to EffectDao.updateEffectLayer; it is a float, so fractional values
     * reach the storyboard as given.
     */
    private float layerId;

    public EffectOPLayerId(int groupId, int effectIndex, float layerId) {
        super(groupId, effectIndex);
        this.layerId = layerId;
    }

    public float getLayerId() {
        return layerId;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // The DAO result is logged at debug level before it is reduced to a boolean, so a nonzero
        // code shows up in the log even though callers only see false.
        int result = EffectDao.updateEffectLayer(engine.getQStoryboard(), groupId, effectIndex, layerId);
        LogUtils.d("RangeUtils : ", " range result = " + result);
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
     * The key is built from group and effect index only, so two layer changes on the same effect
     * give equal keys whatever layerId each carries; for example, group 3, index 2 gives
     * EffectOPLayerId_3_2.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPLayerId_" + groupId + "_" + effectIndex;
    }
}
