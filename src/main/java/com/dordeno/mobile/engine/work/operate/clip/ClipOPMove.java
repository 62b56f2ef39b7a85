/*
 * Moves one clip from clipIndex to toIndex in the storyboard's clip order with ClipDao.moveClip.
 * The modify data is marked as a sort carrying both indices and also includes storyboard-level
 * modify data. The player is asked to reopen.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPMove extends BaseClipOperate {

    private int toIndex;

    public ClipOPMove(int clipIndex, int toIndex) {
        super(clipIndex);
        this.toIndex = toIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // A move onto the clip's own position, e.g. 4 to 4, counts as success without calling the
        // engine.
        if (clipIndex == toIndex) {
            return true;
        }
        // Only a zero return from moveClip counts as success.
        int nRet = ClipDao.moveClip(engine.getQStoryboard(), clipIndex, toIndex);
        return (0 == nRet);
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData mModifyData = new ModifyData();
        mModifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_SORT);
        mModifyData.mClipModifyData.index = clipIndex;
        mModifyData.mClipModifyData.toIndex = toIndex;
        // Unlike the other clip operations here, this one attaches storyboard modify data (flag
        // true) alongside the clip-level sort record.
        mModifyData.mStoryboardModifyData = new ModifyData.StoryboardModifyData(true);
        return mModifyData;
    }

    @Override
    public PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    public int getToIndex() {
        return toIndex;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
