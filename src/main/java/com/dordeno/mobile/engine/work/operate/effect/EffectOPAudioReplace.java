/*
 * Replaces the audio source of one audio effect with a new file path and source range through
 * EffectDao, and succeeds only on a return code of 0. After running, it reports the effect as
 * updated and requests a refresh of just that effect. No operateUndo is defined here;
 * isDefaultUndo returns true, which leaves undo to the base class's default handling.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 音频替换
 */
@Keep
public class EffectOPAudioReplace extends BaseEffectOperate {
    private String audioPath;
    private VeRange srcRange;

    public EffectOPAudioReplace(int groupId, int effectIndex, String audioPath, VeRange srcRange) {
        super(groupId, effectIndex);
        this.audioPath = audioPath;
        this.srcRange = srcRange;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // Both audioPath and srcRange are passed on exactly as the constructor received them, and
        // no null or empty check is made here.
        int ret = EffectDao.replaceAudioEffect(engine.getQStoryboard(), groupId, effectIndex, audioPath, srcRange);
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

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public VeRange getSrcRange() {
        return srcRange;
    }
}
