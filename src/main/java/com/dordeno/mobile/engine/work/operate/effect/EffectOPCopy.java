/*
 * Duplicates one effect through EffectDao.copyClipEffect, and this code treats the copy as sitting
 * at effectIndex + 1. Undo removes that position by running an EffectOPDel. Both the modify data
 * and the refresh event check isDoingUndo. On a run they report an add at the new index. On undo
 * they report a delete and a refresh of all effects.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 复制
 *
 */
@Keep
public class EffectOPCopy extends BaseEffectOperate {


    public EffectOPCopy(int groupId, int effectIndex) {
        super(groupId, effectIndex);
        // Default undo is turned off, so undo goes through operateUndo below.
        setDefaultUndo(false);
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleUpdate(engine);
    }

    private boolean handleUpdate(IEngine engine) {
        int ret = EffectDao.copyClipEffect(engine.getQStoryboard(), groupId, effectIndex);
        return ret == 0;
    }

    @Override
    protected boolean operateUndo(IEngine engine) {
        // For example, copying index 2 gives a copy at index 3, and undo deletes index 3, leaving
        // the original at 2; this relies on nothing having been inserted in between.
        return new EffectOPDel(groupId, effectIndex + 1).operate(engine);
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        if (!isDoingUndo()) {
            modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_ADD, groupId, effectIndex + 1);
        } else {
            modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_DEL, groupId, effectIndex + 1);
        }
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        if (!isDoingUndo()) {
            event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ADD;
            event.groupId = getGroupId();
            event.effectIndex = effectIndex + 1;
        } else {
            // After a delete, every effect is refreshed rather than one index, since the positions
            // after the removed one have shifted.
            event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ALL;
        }
        return event;
    }
}
