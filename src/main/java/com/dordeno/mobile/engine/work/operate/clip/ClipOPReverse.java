package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 素材倒放
 */
@Keep
public class ClipOPReverse extends BaseClipOperate {
    private boolean toReverse;

    public ClipOPReverse(int clipIndex, boolean toReverse) {
        super(clipIndex);
        this.toReverse = toReverse;
        // Needed because operateUndo below reverses the change; with default undo also on, the
        // base class would use its own mechanism instead.
        setDefaultUndo(false);
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyOperate = new ModifyData();
        modifyOperate.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE_AND_RELOAD_CROSS);
        modifyOperate.mClipModifyData.index = clipIndex;
        return modifyOperate;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshEvent;
    }

    public boolean isToReverse() {
        return toReverse;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return ClipDao.setClipReverse(iEngine.getQStoryboard(), clipIndex, toReverse) == 0;
    }

    @Override
    protected boolean operateUndo(IEngine iEngine) {
        // Undo does not read the clip's prior state. It assumes the state was the opposite of
        // toReverse.
        return ClipDao.setClipReverse(iEngine.getQStoryboard(), clipIndex, !toReverse) == 0;
    }
}
