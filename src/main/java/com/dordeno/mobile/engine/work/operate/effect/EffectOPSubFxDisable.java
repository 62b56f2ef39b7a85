/*
 * Enables or disables one sub effect, chosen by subType, on the effect at groupId and effectIndex.
 * operateRun forwards the disable flag to EffectDao.setEffectSubFxDisable and succeeds only on
 * result 0. The edit is reported as an update of that effect with a display refresh.
 * getTaskEqualKey identifies the target sub effect, so operations on it share a key.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 模版二级主特效禁用
 */
@Keep
public class EffectOPSubFxDisable extends BaseEffectOperate {
    /**
     * Forwarded as is to EffectDao as its disable argument.
     */
    private boolean disable;
    private int subType;

    public EffectOPSubFxDisable(int groupId, int effectIndex, int subType, boolean disable) {
        super(groupId, effectIndex);
        this.disable = disable;
        this.subType = subType;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectSubFxDisable(engine.getQStoryboard(),
                groupId, effectIndex, subType, disable);
        // Any nonzero code from the DAO makes the operation fail.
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
        // The flag is not in the key, so disabling and re-enabling groupId 2, effectIndex 0,
        // subType 5 both yield "EffectOPSubFxDisable_2_0_5".
        return "EffectOPSubFxDisable_" + groupId + "_" + effectIndex + "_" + subType;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isDisable() {
        return disable;
    }
}
