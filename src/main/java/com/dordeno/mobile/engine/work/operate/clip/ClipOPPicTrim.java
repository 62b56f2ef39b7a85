/*
 * Sets the duration of an image clip through ClipDao.setImgClipDuration and succeeds on a zero
 * return. Its modify data uses MODIFY_TYPE_UPDATE_AND_RELOAD_CROSS rather than a plain update. The
 * player is asked to reopen after the change.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPPicTrim extends BaseClipOperate {
    private int duration;

    public ClipOPPicTrim(int clipIndex, int duration) {
        super(clipIndex);
        this.duration = duration;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return engineOperate(engine);
    }

    private boolean engineOperate(IEngine engine) {
        // duration is passed as given, with no range or sign check before the call.
        int nRet = ClipDao.setImgClipDuration(engine.getQStoryboard(), clipIndex, duration);
        return (0 == nRet);
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        // This is the only operation among these that uses this modify type. The others report
        // MODIFY_TYPE_UPDATE, or MODIFY_TYPE_SORT for moves.
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE_AND_RELOAD_CROSS);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        return "ClipOPPicTrim_" + clipIndex;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public int getDuration() {
        return duration;
    }
}
