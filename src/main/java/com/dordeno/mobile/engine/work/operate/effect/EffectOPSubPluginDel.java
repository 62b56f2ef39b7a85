/*
 * Removes the second-level plugin of the given subType from the effect at groupId and effectIndex.
 * operateRun uses the same EffectDao.removeEffectSubFx call as EffectOPSubFxDel and returns its
 * boolean directly. The difference is the refresh: here it is an effect refresh naming the group
 * and effect index rather than a display refresh. The removal is reported as an update of the
 * effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 模版二级插件删除
 */
@Keep
public class EffectOPSubPluginDel extends BaseEffectOperate {
    /**
     * Identifies the plugin to remove and is passed unchanged to removeEffectSubFx.
     */
    private int subType;

    public EffectOPSubPluginDel(int groupId, int effectIndex, int subType) {
        super(groupId, effectIndex);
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
        return EffectDao.removeEffectSubFx(engine.getQStoryboard(), groupId, effectIndex, subType);
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        // The event carries groupId and effectIndex so the refresh names the affected effect.
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        event.groupId = getGroupId();
        event.effectIndex = effectIndex;
        return event;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public int getSubType() {
        return subType;
    }
}
