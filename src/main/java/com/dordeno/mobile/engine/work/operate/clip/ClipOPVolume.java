/*
 * Sets the volume of the clip at a given index on the engine's storyboard as an undoable
 * operation. operateRun forwards the stored volume to handleUpdate, which writes it through
 * ClipDao. The base class then uses getModifyData to report an update of that clip index and
 * getPlayRefreshEvent to request a display-only refresh. isPlayerNeedPause returns false.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPVolume extends BaseClipOperate {
    private int volume;

    public ClipOPVolume(int clipIndex, int volume) {
        super(clipIndex);
        this.volume = volume;
    }

    /**
     * Both writes are joined with the non-short-circuit &, so the audio update still runs when the
     * volume update fails. The result is true only if both calls return true.
     */
    private boolean handleUpdate(IEngine engine, int inputVolume) {
        boolean result = true;
        result = ClipDao.updateClipVolume(engine.getQStoryboard(), clipIndex, inputVolume) & result;
        result = ClipDao.updateClipAudio(engine.getQStoryboard(), clipIndex, true) & result;
        return result;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }

    /**
     * Operations on the same clip index produce equal keys, e.g. index 3 gives ClipOPVolume_3. The
     * volume value is not part of the key.
     */
    @Override
    public String getTaskEqualKey() {
        return "ClipOPVolume_" + clipIndex;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleUpdate(engine, volume);
    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }
}
