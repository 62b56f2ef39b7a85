package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 素材旋转操作
 */
@Keep
public class ClipOPRotate extends BaseClipOperate {
    /**
     * Passed to ClipDao unchanged; no range check or normalisation is done here.
     */
    private int rotation;

    public ClipOPRotate(int clipIndex, int rotation) {
        super(clipIndex);
        this.rotation = rotation;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyOperate = new ModifyData();
        modifyOperate.mStoryboardModifyData = new ModifyData.StoryboardModifyData(true);
        modifyOperate.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyOperate.mClipModifyData.index = clipIndex;
        modifyOperate.mStoryboardModifyData = new ModifyData.StoryboardModifyData(true);
        return modifyOperate;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshEvent;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return ClipDao.setClipRotate(iEngine.getQStoryboard(), clipIndex, rotation) == 0;
    }

    @Override
    public String getTaskEqualKey() {
        // The key depends only on the class and the clip index. Two rotations of the same clip
        // therefore share a key whatever their rotation values.
        return "ClipOPRotate_" + clipIndex;
    }
}
