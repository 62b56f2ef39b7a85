/*
 * Attaches AudioLyric data to an audio effect through EffectDao as an undoable update, with return
 * code 0 meaning success. Unlike the fade and message operations, its refresh event carries no
 * group or index and asks for a refresh of all music effects.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.AudioLyric;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 歌词
 */
@Keep
public class EffectOPAudioLyric extends BaseEffectOperate {

    /**
     * Handed to EffectDao unchanged; getAudioLyric exposes this same reference.
     */
    private AudioLyric audioLyric;

    public EffectOPAudioLyric(int groupId, int index, AudioLyric audioLyric) {
        super(groupId, index);
        this.audioLyric = audioLyric;
    }

    public AudioLyric getAudioLyric() {
        return audioLyric;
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
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ALL_MUSIC;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPAudioLyric_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return EffectDao.setAudioEffectLyric(engine.getQStoryboard(), groupId, effectIndex, audioLyric) == 0;
    }
}
