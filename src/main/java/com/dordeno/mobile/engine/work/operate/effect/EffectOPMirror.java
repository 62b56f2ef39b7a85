/*
 * Sets the mirror mode of one effect on the storyboard. operateRun hands the FloatEffect.Mirror
 * value to EffectDao.setEffectMirror and succeeds only on a zero return. getModifyData reports an
 * update of that effect, undo uses the default handling, and the player refreshes just that
 * effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.FloatEffect;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMirror extends BaseEffectOperate {

    /**
     * Stored as given and passed straight to the DAO; this class does no null check on it.
     */
    private FloatEffect.Mirror mMirror;

    public EffectOPMirror(int groupId, int effectIndex, FloatEffect.Mirror mirror) {
        super(groupId, effectIndex);
        mMirror = mirror;
    }

    public FloatEffect.Mirror getMirror() {
        return mMirror;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return EffectDao.setEffectMirror(engine.getQStoryboard(), groupId, effectIndex, mMirror) == 0;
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

    /**
     * Unlike the other operations here, the key does not include groupId or effectIndex, so it is
     * identical for every mirror operation.
     */
    @Override
    public String getTaskEqualKey() {
        return "";
    }
}
