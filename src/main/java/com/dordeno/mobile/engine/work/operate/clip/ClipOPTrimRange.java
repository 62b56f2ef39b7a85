package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 素材调整Trim区域
 * <p>
 * 中位置与长度（范围）
 */
@Keep
public class ClipOPTrimRange extends BaseClipOperate {
    private VeRange mTrimRange;

    public ClipOPTrimRange(int clipIndex, VeRange trimRange) {
        super(clipIndex);
        // Stored by reference, so the clamp below also changes the caller's VeRange. For example,
        // a position of -50 becomes 0 for both.
        mTrimRange = trimRange;
        // 增加容错
        if (mTrimRange.getPosition() < 0) {
            mTrimRange.setPosition(0);
        }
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

    public VeRange getTrimRange() {
        return mTrimRange;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        // The length is passed as given, so a zero length from a split at a trim edge reaches
        // ClipDao unchanged.
        return ClipDao.setVideoClipTrimRange(iEngine.getQStoryboard(), clipIndex, mTrimRange.getPosition(), mTrimRange.getTimeLength()) == 0;
    }

    @Override
    public String getTaskEqualKey() {
        return "ClipOPTrimRange_" + clipIndex;
    }
}
