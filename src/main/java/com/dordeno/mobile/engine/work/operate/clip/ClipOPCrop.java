/*
 * Sets the crop rectangle of one clip through ClipDao.setClipCropRect. A return code of 0 counts
 * as success. It reports a clip update at clipIndex plus a storyboard change and asks for a full
 * rebuild. Default undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import android.graphics.Rect;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 设置片段裁剪
 */
@Keep
public class ClipOPCrop extends BaseClipOperate  {

    /**
     * Passed as given to ClipDao.
     */
    private Rect cropRect;


    public ClipOPCrop(int clipIndex,Rect cropRect) {
        super(clipIndex);
        this.cropRect = cropRect;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        // Also flags a storyboard-level change, beyond the clip update.
        modifyData.mStoryboardModifyData = new ModifyData.StoryboardModifyData(true);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshEvent;
    }


    @Override
    public String getTaskEqualKey() {
        // One key per clip index, for example "ClipOPCrop_1".
        return "ClipOPCrop_" + clipIndex;
    }

    @Override
    protected boolean isDefaultUndo(){
        return true;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        int result = ClipDao.setClipCropRect(iEngine.getQStoryboard(), clipIndex, cropRect);
        return result == 0 ? true : false;
    }
}
