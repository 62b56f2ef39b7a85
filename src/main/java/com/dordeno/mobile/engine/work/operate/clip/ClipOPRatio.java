/*
 * Changes the storyboard's output resolution to match a requested aspect ratio. The constructor
 * stores the target size and whether the original ratio is kept; operateRun passes them to
 * adjustClipRatio, which marks the storyboard's ratio as set or not and writes the derived stream
 * size. The change applies to the whole storyboard, so the constructor passes -1 as the clip
 * index. The modify data flags effects, clips and the storyboard, and the player is told to
 * rebuild.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.utils.RatioUtils;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 修改剪辑分辨率
 */
@Keep
public class ClipOPRatio extends BaseClipOperate {
    private VeMSize mAdjustSize;
    /**
     * When true, the storyboard is marked as not having a set ratio, because the flag passed to
     * setRatioSetted is negated.
     */
    private boolean mIsRatioOriginal;

    public ClipOPRatio(VeMSize adjustSize, boolean isRatioOriginal) {
        super(-1);
        mAdjustSize = adjustSize;
        mIsRatioOriginal = isRatioOriginal;
    }

    /**
     * Only the width-to-height ratio of adjustSize is used; its absolute pixel values are replaced
     * by what RatioUtils returns.
     */
    private boolean adjustClipRatio(IEngine engine, VeMSize adjustSize) {
        StoryboardSizeUtil.setRatioSetted(engine.getQStoryboard(), !mIsRatioOriginal);
        // Floating-point division, so 1080x1920 gives 0.5625f. A zero height would give an
        // infinite or NaN ratio, so callers pass a positive height.
        VeMSize veMSize = RatioUtils.getRatioStreamSize((adjustSize.width * 1.0f) / adjustSize.height);
        return StoryboardSizeUtil.setStoryboardResolution(engine.getQStoryboard(), veMSize);
    }

    public VeMSize getAdjustSize() {
        return mAdjustSize;
    }

    public boolean isRatioOriginal() {
        return mIsRatioOriginal;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyOperate = new ModifyData();
        modifyOperate.mEffectModifyData = new ModifyData.EffectModifyData();
        modifyOperate.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_NEED_RELOAD);
        modifyOperate.mStoryboardModifyData = new ModifyData.StoryboardModifyData(true);
        return modifyOperate;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return adjustClipRatio(iEngine, mAdjustSize);
    }
}
