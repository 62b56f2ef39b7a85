/*
 * Records a lock or unlock of one effect without changing the storyboard. operateRun always
 * succeeds, no modify data is produced, and undo is switched off, so the only result is a refresh
 * event whose type follows the lock flag.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPLock extends BaseEffectOperate {

    private boolean isLock;


    public EffectOPLock(int groupId, int effectIndex, boolean lock) {
        super(groupId, effectIndex);
        isLock = lock;
    }


    /**
     * Returns null because this operation does not modify the storyboard.
     */
    @Override
    protected ModifyData getModifyData() {
        return null;
    }

    public boolean isLock() {
        return isLock;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return true;
    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }

    /**
     * Declared final, so subclasses cannot turn undo back on for lock changes.
     */
    @Override
    public final boolean supportUndo() {
        return false;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        // true selects TYPE_LOCK_EFFECT and false selects TYPE_UNLOCK_EFFECT; group and effect
        // index are set in both cases.
        refreshEvent.refreshType = isLock() ? PlayerRefreshListener.OperaRefreshType.TYPE_LOCK_EFFECT : PlayerRefreshListener.OperaRefreshType.TYPE_UNLOCK_EFFECT;
        return refreshEvent;
    }
}
