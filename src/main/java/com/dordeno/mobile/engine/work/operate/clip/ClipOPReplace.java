package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ClipReplaceItem;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 更换素材
 */
@Keep
public class ClipOPReplace extends BaseClipOperate {
    private ClipReplaceItem mClipReplaceItem;

    public ClipOPReplace(int clipIndex, ClipReplaceItem clipReplaceItem) {
        super(clipIndex);
        mClipReplaceItem = clipReplaceItem;
    }

    private boolean engineOperate(IEngine iEngine) {
        return ClipDao.replaceClipSource(iEngine.getQStoryboard(), clipIndex, mClipReplaceItem) == 0;
    }

    /**
     * Finds where playback should land after the replacement. If clipIndex is in range, a theme
     * cover, when present, takes an extra slot, so the index shifts by one. One is then added to
     * that clip's start time. Example: clipIndex 2 with a cover reads index 3; a start of 5000
     * gives 5001. An index past the end returns the storyboard duration.
     */
    private static int getClipStartProgress(IEngine engineService, int clipIndex) {
        if (engineService.getQStoryboard().getClipCount() > clipIndex) {
            int index = clipIndex + (ThemeSubtitleUtil.getCover(engineService.getQStoryboard()) != null ? 1 : 0);
            return ClipUtils.getClipStartTime(engineService.getQStoryboard(), index) + 1;
        } else {
            return engineService.getQStoryboard().getDuration();
        }
    }

    public ClipReplaceItem getClipReplaceItem() {
        return mClipReplaceItem;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyOperate = new ModifyData();
        modifyOperate.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE_AND_RELOAD_CROSS);
        // Only the replaced clip is marked for update, along with the cross transitions around it.
        modifyOperate.mClipModifyData.index = clipIndex;
        return modifyOperate;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        refreshEvent.seekTime = getClipStartProgress(iEngine, clipIndex);
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return engineOperate(iEngine);
    }
}
