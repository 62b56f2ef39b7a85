/*
 * Sends a text message to an audio effect through EffectDao as an undoable update, with return
 * code 0 meaning success. It reports the update at its group and index. It returns no refresh
 * event, and isPlayerNeedPause returns false.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 设置音效消息
 */
@Keep
public class EffectOPAudioMsg extends BaseEffectOperate {

    private String message;

    public EffectOPAudioMsg(int groupId, int index, String message) {
        super(groupId, index);
        this.message = message;
    }

    public String getMessage() {
        return message;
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
        return null;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPAudioMsg_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return EffectDao.setAudioMessage(engine.getQStoryboard(), groupId, effectIndex, message) == 0;
    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }
}
