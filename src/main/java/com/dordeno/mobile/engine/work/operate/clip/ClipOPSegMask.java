package com.dordeno.mobile.engine.work.operate.clip;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPSegMask extends BaseClipOperate {
    /**
     * Held by reference; this class neither copies nor recycles the bitmap, so the caller must
     * keep it valid until the operation has run.
     */
    private Bitmap segMask;

    public ClipOPSegMask(int clipIndex, Bitmap segMask) {
        super(clipIndex);
        this.segMask = segMask;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engineService) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        return refreshEvent;
    }

    public Bitmap getSegMask() {
        return segMask;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return Adapter4sdk.setClipSegMask(iEngine.getQStoryboard(), clipIndex, segMask) == 0;
    }

    @Override
    public String getTaskEqualKey() {
        // Same key for every mask change on a given clip, whatever bitmap is supplied.
        return "ClipOPSegMask_" + clipIndex;
    }
}
