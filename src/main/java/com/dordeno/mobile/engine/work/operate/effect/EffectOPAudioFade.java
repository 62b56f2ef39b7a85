/*
 * Stores an AudioFade setting on an audio effect through EffectDao as an undoable update.
 * operateRun treats return code 0 as success, and getModifyData reports an update of that group
 * and index. getPlayRefreshEvent asks for an effect refresh at the same position.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.AudioFade;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 音频淡入淡出
 */
@Keep
public class EffectOPAudioFade extends BaseEffectOperate {
    /**
     * Passed to EffectDao as given; getAudioFade returns this same reference.
     */
    private AudioFade audioFade;

    public EffectOPAudioFade(int groupId, int index, AudioFade audioFade) {
        super(groupId, index);
        this.audioFade = audioFade;
    }

    public AudioFade getAudioFade() {
        return audioFade;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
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

    @Override
    public String getTaskEqualKey() {
        return "EffectOPAudioFade_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return EffectDao.setAudioEffectFade(engine.getQStoryboard(), groupId, effectIndex, audioFade) == 0;
    }
}
