/*
 * Enables or disables the second-level plugin of the given subType on the effect at groupId and
 * effectIndex. operateRun calls the same EffectDao.setEffectSubFxDisable used by
 * EffectOPSubFxDisable and succeeds only on result 0. A display refresh and an update record for
 * that effect follow. getTaskEqualKey keys operations by the target plugin, not by the flag.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 模版二级插件禁用
 */
@Keep
public class EffectOPSubPluginDisable extends BaseEffectOperate {
    private boolean disable;
    private int subType;

    public EffectOPSubPluginDisable(int groupId, int effectIndex, int subType, boolean disable) {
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
        // Result 0 means success, and every other code makes the operation fail.
        int result = EffectDao.setEffectSubFxDisable(engine.getQStoryboard(),
                groupId, effectIndex, subType, disable);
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
        // For groupId 1, effectIndex 4 and subType 7 the key is "EffectOPSubPluginDisable_1_4_7",
        // whether disable is true or false.
        return "EffectOPSubPluginDisable_" + groupId + "_" + effectIndex + "_" + subType;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isDisable() {
        return disable;
    }
}
