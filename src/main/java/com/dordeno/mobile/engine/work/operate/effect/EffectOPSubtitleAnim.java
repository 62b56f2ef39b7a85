/*
 * Switches subtitle animation on or off for one effect and carries its own undo. The constructor
 * fixes the group argument to 3 and turns default undo off. operateRun applies mAnimOn through
 * handleUpdate, and operateUndo applies its negation through the same helper. Both succeed only on
 * result 0, and each raises an effect refresh naming the group and effect index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPSubtitleAnim extends BaseEffectOperate {
    public boolean mAnimOn;

    public EffectOPSubtitleAnim(int effectIndex, boolean animOn) {
        super(3, effectIndex);
        mAnimOn = animOn;
        // Default undo is off here, and the reversal comes from operateUndo below.
        setDefaultUndo(false);
    }

    private boolean handleUpdate(IEngine engine, boolean newAnimOn) {
        int result = EffectDao.setEffectSubtitleAnim(engine.getQStoryboard(), groupId,
                effectIndex, newAnimOn);
        // Code 0 from setEffectSubtitleAnim is the only success.
        return result == 0;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleUpdate(engine, mAnimOn);
    }

    @Override
    protected boolean operateUndo(IEngine engine) {
        // Undo writes the opposite flag, so an operation built with animOn true sets false on
        // undo.
        return handleUpdate(engine, !mAnimOn);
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

    public boolean isAnimOn() {
        return mAnimOn;
    }
}
