package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 素材调整SrcRange 中位置与长度（范围）
 */
@Keep
public class ClipOPSrcRange extends BaseClipOperate {
    private VeRange mSrcRange;

    /**
     * The range is stored by reference and the clamp calls setPosition on it, so the caller's
     * VeRange object is changed as well. For example, a position of -200 becomes 0 in both places.
     */
    public ClipOPSrcRange(int clipIndex, VeRange srcRange) {
        super(clipIndex);
        mSrcRange = srcRange;
        // 增加容错
        if (mSrcRange.getPosition() < 0) {
            mSrcRange.setPosition(0);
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

    public VeRange getSrcRange() {
        return mSrcRange;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        // The length is passed through unchecked; only the position gets the clamp.
        return ClipDao.setVideoClipSrcRange(iEngine.getQStoryboard(), clipIndex, mSrcRange.getPosition(), mSrcRange.getTimeLength()) == 0;
    }

    @Override
    public String getTaskEqualKey() {
        // Equal for every source-range change on the same clip, whatever the range values.
        return "ClipOPSrcRange_" + clipIndex;
    }
}
