/*
 * Writes background parameters for one clip through ClipDao.setClipBgParam. A return code of 0
 * counts as success. It reports a clip update at clipIndex and asks the player to reopen, not just
 * refresh. Default undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ClipBgData;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 设置片段背景
 */
@Keep
public class ClipOPBackground extends BaseClipOperate {
    /**
     * Passed to ClipDao as given, with no null check here.
     */
    private ClipBgData clipBgData;

    public ClipOPBackground(int clipIndex, ClipBgData clipBgData) {
        super(clipIndex);
        this.clipBgData = clipBgData;
    }

    private boolean handleOperate(IEngine iEngine) {
        int ret = ClipDao.setClipBgParam(iEngine.getQStoryboard(), clipIndex, clipBgData);
        return ret == 0 ? true : false;
    }

    public ClipBgData getClipBgData() {
        return clipBgData;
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
        // Reopen is asked for here, while filter changes only ask for an effect refresh.
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }


    @Override
    public String getTaskEqualKey() {
        // One key per clip index, for example "ClipOPBackground_0" for the first clip.
        return "ClipOPBackground_" + clipIndex;
    }

    @Override
    protected boolean isDefaultUndo(){
        return true;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return handleOperate(iEngine);
    }
}
