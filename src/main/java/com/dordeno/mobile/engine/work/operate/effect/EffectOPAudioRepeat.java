/*
 * Toggles looping on one audio effect of the storyboard, chosen by group id and effect index. The
 * run step writes the flag through EffectDao, and the undo step writes its negation. Each step
 * counts as successful only when the call returns 0. Afterwards the effect is reported as updated,
 * and a refresh of that single effect is requested without pausing the player.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 音频循环设置
 */
@Keep
public class EffectOPAudioRepeat extends BaseEffectOperate {
    private boolean isRepeat;

    public EffectOPAudioRepeat(int groupId, int effectIndex, boolean isRepeat) {
        super(groupId, effectIndex);
        this.isRepeat = isRepeat;
        // Default undo is switched off here, so the explicit operateUndo below is what reverses
        // this operation.
        setDefaultUndo(false);
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int ret = EffectDao.setAudioRepeat(engine.getQStoryboard(), groupId, effectIndex, isRepeat);
        return ret == 0;
    }

    @Override
    protected boolean operateUndo(IEngine engine) {
        // Undo writes the opposite of isRepeat rather than a recorded earlier value, so it assumes
        // the flag was the other way before the run.
        int ret = EffectDao.setAudioRepeat(engine.getQStoryboard(), groupId, effectIndex, !isRepeat);
        return ret == 0;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        event.groupId = getGroupId();
        event.effectIndex = effectIndex;
        return event;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    @Override
    public String getTaskEqualKey() {
        // For example, group 3 and index 1 give "EffectOPAudioRepeat_3_1", so two repeat toggles
        // on the same effect share one key.
        return "EffectOPAudioRepeat_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }
}
