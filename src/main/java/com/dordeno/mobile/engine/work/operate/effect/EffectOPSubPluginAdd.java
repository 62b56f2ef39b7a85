/*
 * Adds a second-level plugin, given by a path, to the effect at groupId and effectIndex in the
 * engine's storyboard. operateRun hands the path to EffectDao.addEffectSubPlugin and succeeds only
 * when it returns 0. getModifyData records an update of the same effect. getPlayRefreshEvent
 * requests an effect refresh that names this group and effect index, not a display refresh.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 模版二级插件添加
 */
@Keep
public class EffectOPSubPluginAdd extends BaseEffectOperate {
    /**
     * Passed unchanged to EffectDao.addEffectSubPlugin.
     */
    private String subPluginPath;

    public EffectOPSubPluginAdd(int groupId, int effectIndex, String subPluginPath) {
        super(groupId, effectIndex);
        this.subPluginPath = subPluginPath;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.addEffectSubPlugin(engine.getQStoryboard(), groupId, effectIndex, subPluginPath);
        return result == 0;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        // The effect refresh carries groupId and effectIndex so the event names the effect that
        // changed.
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        event.groupId = getGroupId();
        event.effectIndex = effectIndex;
        return event;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public String getSubPluginPath() {
        return subPluginPath;
    }
}
