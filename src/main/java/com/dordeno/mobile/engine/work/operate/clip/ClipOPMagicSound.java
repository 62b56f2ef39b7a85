/*
 * Sets the sound tone of one clip in the storyboard via ClipDao.setClipSoundTone, treating a zero
 * return as success. The tone is stored at construction and only read afterwards. After the change
 * the operation reports a clip update at clipIndex and requests a TYPE_REOPEN player refresh
 * rather than a targeted one.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPMagicSound extends BaseClipOperate {
    private float mSoundTone;

    public ClipOPMagicSound(int clipIndex, float soundTone) {
        super(clipIndex);
        mSoundTone = soundTone;
    }


    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    private boolean handleOperate(IEngine engine) {
        // mSoundTone is passed through unchanged, with no range check here, so any float reaches
        // ClipDao.
        int nRet = ClipDao.setClipSoundTone(engine.getQStoryboard(), clipIndex, mSoundTone);
        return (0 == nRet);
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
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // Clip 2 yields "ClipOPMagicSound_2".
        return "ClipOPMagicSound_" + clipIndex;
    }

    public float getSoundTone() {
        return mSoundTone;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }
}
