package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.CrossInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 素材添加转场
 */
@Keep
public class ClipOPTrans extends BaseClipOperate {
    private CrossInfo crossInfo;

    public ClipOPTrans(int clipIndex, CrossInfo crossInfo) {
        super(clipIndex);
        this.crossInfo = new CrossInfo(crossInfo);
    }

    private boolean handleUpdateTrans(IEngine iEngine, CrossInfo crossInfo) {
        // A null engine yields false instead of an exception.
        if (iEngine == null) {
            return false;
        }
        // Unlike sibling operations, ClipDao's result here is already a boolean, so it is not
        // compared to 0.
        return ClipDao.addTransToClip(iEngine.getQStoryboard(), clipIndex, crossInfo);
    }

    public CrossInfo getCrossInfo() {
        return crossInfo;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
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
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return handleUpdateTrans(iEngine, crossInfo);
    }

    @Override
    public String getTaskEqualKey() {
        // One key per clip, regardless of which transition is chosen.
        return "ClipOPTrans_" + clipIndex;
    }
}
