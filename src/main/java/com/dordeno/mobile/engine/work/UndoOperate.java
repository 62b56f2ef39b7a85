/*
 * Marker that wraps the operation being undone, so callback can tell an undo from fresh work and
 * reach the original through getSrcOperate. It does no engine work and requests no pause or
 * refresh.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * 撤销操作类型
 */
@Keep
public final class UndoOperate extends BaseOperate {

    private BaseOperate srcOperate;

    public UndoOperate(BaseOperate srcOperate) {
        this.srcOperate = srcOperate;
    }

    public BaseOperate getSrcOperate() {
        return srcOperate;
    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }

    @Override
    protected final PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        return null;
    }

    @Override
    public boolean supportUndo() {
        return false;
    }

    @Override
    public final boolean operateRun(IEngine engine) {
        return false;
    }
}
