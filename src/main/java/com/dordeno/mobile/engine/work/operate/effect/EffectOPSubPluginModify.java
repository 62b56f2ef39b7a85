/*
 * Updates the attribute information of a second-level plugin on the effect at groupId and
 * effectIndex from a SubPluginInfo. operateRun passes the info to
 * EffectDao.updateEffectSubPluginAttrInfo and succeeds only on result 0. The change then causes a
 * display refresh and is recorded as an update of that effect. getTaskEqualKey takes the plugin's
 * subType from the info itself.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.SubPluginInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 模版二级插件修改属性信息
 */
@Keep
public class EffectOPSubPluginModify extends BaseEffectOperate {
    private SubPluginInfo subPluginInfo;

    public EffectOPSubPluginModify(int groupId, int effectIndex, SubPluginInfo subPluginInfo) {
        super(groupId, effectIndex);
        this.subPluginInfo = subPluginInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.updateEffectSubPluginAttrInfo(engine.getQStoryboard(), groupId, effectIndex, subPluginInfo);
        // Any nonzero code fails the operation.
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
        // With a null subPluginInfo the key is null. Otherwise, for groupId 2, effectIndex 3 and
        // subType 1, the key is "EffectOPSubPluginModify_2_3_1".
        if (subPluginInfo != null)
            return "EffectOPSubPluginModify_" + groupId + "_" + effectIndex + "_" + subPluginInfo.getSubType();
        return null;
    }

    public SubPluginInfo getSubPluginInfo() {
        return subPluginInfo;
    }
}
