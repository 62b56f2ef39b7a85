/*
 * Changes the volume of one effect, picked by group id and effect index, on the engine's
 * storyboard. operateRun passes the stored volume to EffectDao and counts the step as done only
 * when the call returns 0. Afterwards the player is not paused and is asked only to redraw the
 * display, and the change is described as an update of that same group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPVolume extends BaseEffectOperate {

    private int volume;

    public EffectOPVolume(int groupId, int effectIndex, int volume) {
        super(groupId, effectIndex);
        this.volume = volume;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;

    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    private boolean handleUpdate(IEngine iEngine, int volume) {
        // Any result code other than 0 from the storyboard call makes the operation report
        // failure.
        return EffectDao.setEffectVolume(iEngine.getQStoryboard(), groupId, effectIndex, volume) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        // The key is built from the group and the effect index, not the volume. For example, group
        // 2 and effect 5 give "EffectOPVolume_2_5", so two volume changes on the same effect share
        // a key, while changes on different effects do not.
        return "EffectOPVolume" + "_" + groupId + "_" + effectIndex;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return handleUpdate(iEngine, volume);
    }
}
