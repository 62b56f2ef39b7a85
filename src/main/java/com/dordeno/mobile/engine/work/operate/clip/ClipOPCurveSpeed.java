/*
 * Applies a curve speed to one clip and then sets its keep-tone flag, both through Adapter4sdk.
 * The tone is set only after the curve call succeeds, and only the curve result decides success.
 * It reports an update that also reloads crosses at clipIndex and asks for a full rebuild. Default
 * undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ClipCurveSpeed;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import jallarix.engine.storyboard.QStoryboard;

/**
 * 曲线变速operate
 */
@Keep
public class ClipOPCurveSpeed extends BaseClipOperate {
    /**
     * The curve speed read by changeClipSpeed from the field, not from a parameter.
     */
    private ClipCurveSpeed speed;
    private boolean isKeepTone;

    public ClipOPCurveSpeed(int clipIndex, ClipCurveSpeed speed, boolean isKeepTone) {
        super(clipIndex);
        this.speed = speed;
        this.isKeepTone = isKeepTone;
    }

    private Boolean changeClipSpeed(QStoryboard qStoryboard, int clipIndex, boolean isKeepTone) {
        int curveResult = Adapter4sdk.setClipCurveSpeedValue(qStoryboard, clipIndex, speed);
        // Skips the tone call when the curve fails, so a failed run changes neither setting.
        if (curveResult == 0) {
            Adapter4sdk.setSpeedTone(qStoryboard, clipIndex, isKeepTone);
        }
        // The tone call's result is not checked, so a run where the curve succeeds and the tone
        // fails still returns true.
        return curveResult == 0;
    }


    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        // This update type also reloads crosses, unlike the plain update in the other clip
        // operations.
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE_AND_RELOAD_CROSS);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshEvent;
    }


    public ClipCurveSpeed getSpeed() {
        return speed;
    }

    @Override
    public String getTaskEqualKey() {
        // One key per clip index, for example "ClipOPCurveSpeed_5".
        return "ClipOPCurveSpeed_" + clipIndex;
    }

    public boolean isKeepTone() {
        return isKeepTone;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return changeClipSpeed(iEngine.getQStoryboard(), clipIndex, isKeepTone);
    }

    @Override
    protected boolean isDefaultUndo(){
        return true;
    }
}
