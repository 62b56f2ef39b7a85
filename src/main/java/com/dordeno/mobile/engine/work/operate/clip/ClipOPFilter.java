/*
 * Updates the filter of one clip through ClipDao.updateClipFilter. A return code of 0 counts as
 * success. It reports a clip update at clipIndex and asks for a refresh of effects and all clips.
 * Default undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.FilterInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPFilter extends BaseClipOperate {

    private FilterInfo mFilterInfo;


    public ClipOPFilter(int clipIndex, FilterInfo filterInfo) {
        super(clipIndex);
        // Stores a new FilterInfo built from the argument rather than the caller's instance, so
        // later changes to that instance do not reach this object.
        this.mFilterInfo = new FilterInfo(filterInfo);
    }

    public FilterInfo getFilterInfo() {
        return mFilterInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        return refreshEvent;
    }


    @Override
    public String getTaskEqualKey() {
        // One key per clip index, for example "ClipOPFilter_0".
        return "ClipOPFilter_" + clipIndex;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        int ret = ClipDao.updateClipFilter(iEngine.getQStoryboard(), clipIndex, mFilterInfo);
        return ret == 0 ? true : false;
    }
}
