/*
 * Duplicates the clip at clipIndex through ClipDao.copyClip. The copy sits at clipIndex + 1, which
 * every report and the undo path address. It disables default undo in its constructor. operateUndo
 * instead deletes the copy with a ClipOPDel at that index, and isDoingUndo switches the modify
 * type from add to delete.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 复制片段
 */
@Keep
public class ClipOPCopy extends BaseClipOperate {

    public ClipOPCopy(int clipIndex) {
        super(clipIndex);
        // Turns off the default undo, so operateUndo below is used instead.
        setDefaultUndo(false);
    }

    private boolean engineOperate(IEngine iEngine) {
        return ClipDao.copyClip(iEngine.getQStoryboard(), clipIndex);
    }

    /**
     * Uses the same rule as in ClipOPAdd. Example: called with 3, no cover, start time of index 3
     * is 6000, result 6001. An index at or past the clip count gives the storyboard duration.
     */
    private static int getClipStartProgress(IEngine iEngine, int clipIndex) {
        if (iEngine.getQStoryboard().getClipCount() > clipIndex) {
            int cropIndex = (ThemeSubtitleUtil.getCover(iEngine.getQStoryboard()) != null) ? 1 : 0;
            int ret = ClipUtils.getClipStartTime(iEngine.getQStoryboard(), clipIndex + cropIndex);
            return ret + 1;
        }
        return iEngine.getQStoryboard().getDuration();
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        if (!isDoingUndo()) {
            modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_ADD);
        } else {
            modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_DEL);
        }

        // Both the add and the delete point at clipIndex + 1, where the copy lives.
        modifyData.mClipModifyData.index = clipIndex + 1;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        // A seek time is set only when not undoing, so undo rebuilds without moving to the removed
        // copy.
        if (!isDoingUndo()) {
            refreshEvent.seekTime = getClipStartProgress(iEngine, clipIndex + 1);
        }
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return engineOperate(iEngine);
    }

    @Override
    protected boolean operateUndo(IEngine iEngine){
        // Runs a new delete operation directly on the engine and returns its result.
        return new ClipOPDel(clipIndex + 1).operate(iEngine);
    }
}
