/*
 * Inserts a list of clips into the storyboard at clipIndex through ClipDao, then asks for a full
 * player rebuild. The rebuild seeks near the start of the clip now at clipIndex. It reports a clip
 * add at that index and marks the storyboard as modified. Default undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ClipAddItem;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.util.List;

@Keep
public class ClipOPAdd extends BaseClipOperate {

    /**
     * The clips to insert, passed to ClipDao unchanged, with clipIndex as the insert position.
     */
    private List<ClipAddItem> clipAddItems;

    public ClipOPAdd(int clipIndex, List<ClipAddItem> clipAddItems) {
        super(clipIndex);
        this.clipAddItems = clipAddItems;
    }

    private boolean engineOperate(IEngine iEngine) {
        return ClipDao.insertClipList(iEngine.getQStoryboard(), clipAddItems, clipIndex);
    }

    /**
     * Reads the clip count at call time, so after the insert it sees the new clips. If clipIndex
     * is in range, a cover clip adds 1 to the index used for the start-time lookup. Example:
     * clipIndex 2, cover present, start time of index 3 is 4000, result 4001. If clipIndex is not
     * below the count, the whole storyboard duration is returned.
     */
    private static int getClipStartProgress(IEngine iEngine, int clipIndex) {
        if (iEngine.getQStoryboard().getClipCount()  > clipIndex) {
            int cropIndex = (ThemeSubtitleUtil.getCover(iEngine.getQStoryboard()) != null) ? 1 : 0;
            int ret = ClipUtils.getClipStartTime(iEngine.getQStoryboard(), clipIndex + cropIndex);
            // One step past the clip start, so the seek lands inside the clip rather than on the
            // boundary with the one before.
            return ret + 1;
        }
        return iEngine.getQStoryboard().getDuration();
    }

    public List<ClipAddItem> getClipAddItems() {
        return clipAddItems;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_ADD);
        modifyData.mClipModifyData.index = clipIndex;
        // True flags a storyboard-level change as well, since inserting clips changes the
        // storyboard layout.
        modifyData.mStoryboardModifyData = new ModifyData.StoryboardModifyData(true);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        int time = getClipStartProgress(iEngine, clipIndex);
        refreshEvent.seekTime = time;
        return refreshEvent;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return engineOperate(iEngine);
    }

}
