/*
 * Sets the sound tone of one audio effect through EffectDao and stores the value exactly as given.
 * A return code of 0 counts as success. Afterwards the effect is reported as updated, and the
 * player is asked to reopen. Undo is left to the base class default.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 音乐变调
 *
 */
@Keep
public class EffectOPAudioTone extends BaseEffectOperate {
    private float soundTone;

    public EffectOPAudioTone(int groupId, int effectIndex, float soundTone) {
        super(groupId, effectIndex);
        this.soundTone = soundTone;
    }


    @Override
    protected boolean operateRun(IEngine engine) {
        int ret = EffectDao.setAudioSoundTone(engine.getQStoryboard(), groupId, effectIndex, soundTone);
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
        // A reopen is requested instead of a per-effect refresh, so no group or index is filled
        // in.
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return event;
    }

    public float getSoundTone() {
        return soundTone;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        // For example, group 2 and index 0 give "EffectOPAudioTone_2_0".
        return "EffectOPAudioTone_" + groupId + "_" + effectIndex;
    }
}
