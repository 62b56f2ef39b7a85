/*
 * Turns a clip's audio off or on, and undoes the change by applying the opposite setting.
 * operateRun and operateUndo both go through handleOperate. handleOperate inverts the mute flag
 * into the audio-enabled flag that ClipDao.updateClipAudio expects and returns that call's boolean
 * result directly.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPMute extends BaseClipOperate {
    private boolean isMute;


    public ClipOPMute(int clipIndex, boolean isMute) {
        super(clipIndex);
        this.isMute = isMute;
        setDefaultUndo(false);
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine, isMute);
    }

    @Override
    protected boolean operateUndo(IEngine engine) {
        // handleOperate gets the negated flag. With isMute true, it receives false here and turns
        // that into audio enabled true.
        return handleOperate(engine, !isMute);
    }

    private boolean handleOperate(IEngine engine, boolean isMute) {
        return ClipDao.updateClipAudio(engine.getQStoryboard(), clipIndex, !isMute);
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_CLIP;
        refreshEvent.clipIndex = clipIndex;
        return refreshEvent;
    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }

    public boolean isMute() {
        return isMute;
    }
}
