package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.model.clip.CrossInfo;
import com.dordeno.mobile.engine.utils.MediaFileUtils;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 素材分割
 */
@Keep
public class ClipOPSplit extends BaseClipOperate {
    /**
     * Offset measured from the start of the clip's trim range, not from the source start.
     * operateRun adds the trim position to it.
     */
    private int splitTime;

    public ClipOPSplit(int clipIndex, int splitTime) {
        super(clipIndex);
        this.splitTime = splitTime;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyOperate = new ModifyData();
        modifyOperate.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_NEED_RELOAD);
        return modifyOperate;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    public int getSplitTime() {
        return splitTime;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        ClipData clipData = ClipDao.getClipData(iEngine.getQStoryboard(), clipIndex);
        VeRange newRangeOfSecondPart = new VeRange(clipData.getTrimRange());
        // A length of -1 means the trim range has no explicit length. The media file's duration is
        // then used, and a duration of 0 aborts the split.
        int duration = newRangeOfSecondPart.getTimeLength();
        if (duration == -1) {
            duration = MediaFileUtils.getVideoInfo(clipData.getClipFilePath()).duration;
            if (duration == 0) {
                return false;
            }
        }
        // Absolute split point within the source. Example: trim start 1000 and splitTime 3000 give
        // 4000.
        int splitPosition = splitTime + newRangeOfSecondPart.getPosition();
        if (clipData.getTimeScale() != 1.0f) {//倍速素材的分割另处理
            //上一个素材（不变速）
            VeRange newRangeOfFirstPart = ClipDao.convertSpeedRange(iEngine.getQStoryboard(), clipIndex, new VeRange(clipData.getTrimRange()), false);
            //计算上一个素材 对应的非变速时间算splitPosition
            VeRange newRangeOfFirstPartA = ClipDao.convertSpeedRange(iEngine.getQStoryboard(), clipIndex, new VeRange(clipData.getTrimRange().getPosition(), splitTime), false);
            // Converted end of the span from the trim start to the split, used as the split point
            // in the same time base as newRangeOfFirstPart.
            int splitPositionNewS = newRangeOfFirstPartA.getLimitValue();
            // Rejects split points outside the converted trim range, so neither half's length can
            // come out negative.
            if (splitPositionNewS < newRangeOfSecondPart.getPosition() || splitPositionNewS > newRangeOfFirstPart.getLimitValue()) {
                return false;
            }
            //上一个素材
            new ClipOPCopy(clipIndex).operate(iEngine);
            new ClipOPTrimRange(clipIndex, new VeRange(newRangeOfSecondPart.getPosition(), splitPositionNewS - newRangeOfSecondPart.getPosition())).operate(iEngine);
            //下一个素材
            new ClipOPTrimRange(clipIndex + 1, new VeRange(splitPositionNewS, newRangeOfFirstPart.getLimitValue() - splitPositionNewS)).operate(iEngine);
        } else {
            // Allows a split exactly at either end, which gives one part of zero length.
            if (splitPosition < newRangeOfSecondPart.getPosition() || splitPosition > newRangeOfSecondPart.getPosition() + duration) {
                return false;
            }
            new ClipOPCopy(clipIndex).operate(iEngine);
            new ClipOPTrimRange(clipIndex, new VeRange(newRangeOfSecondPart.getPosition(), splitPosition - newRangeOfSecondPart.getPosition())).operate(iEngine);
            // Example: start 1000, duration 6000, split 4000 gives parts (1000, 3000) and (4000,
            // 3000), which together cover 1000 to 7000.
            new ClipOPTrimRange(clipIndex + 1, new VeRange(splitPosition, duration - splitPosition + newRangeOfSecondPart.getPosition())).operate(iEngine);
        }
        // Built from a bundled asset path with both numeric arguments 0, then applied to
        // clipIndex, the first half of the split.
        CrossInfo crossInfo = new CrossInfo("assets_android://engine/default/0x0300000000000000.xyt", 0, 0);
        new ClipOPTrans(clipIndex, crossInfo).operate(iEngine);
        return true;
    }
}
