/*
 * Writes a list of key frames onto one clip of the storyboard through ClipDao.setClipKeyFrames and
 * reports success when that call returns zero. The list reference is stored and handed over as is,
 * so later changes the caller makes to it are visible through getClipKeyFrameInfos. After running,
 * the operation reports a clip update at clipIndex and asks for a clip-effect refresh aimed at
 * that clip.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ClipKeyFrameInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.util.ArrayList;

@Keep
public class ClipOPKeyFrame extends BaseClipOperate {
    private ArrayList<ClipKeyFrameInfo> mClipKeyFrameInfos;

    public ClipOPKeyFrame(int clipIndex, ArrayList<ClipKeyFrameInfo> clipKeyFrameInfos) {
        super(clipIndex);
        mClipKeyFrameInfos = clipKeyFrameInfos;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    private boolean handleOperate(IEngine engine) {
        int nRet = ClipDao.setClipKeyFrames(engine.getQStoryboard(), clipIndex, mClipKeyFrameInfos);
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
        // The refresh targets the clip at clipIndex with group id -10 and effect index 0, where
        // the filter operation asks for a full refresh instead.
        refreshEvent.clipIndex = clipIndex;
        refreshEvent.groupId = -10;
        refreshEvent.effectIndex = 0;
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_CLIPEFFECT;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // Clip 0 gives "ClipOPKeyFrame_0", and every key-frame operation on one clip shares that
        // key.
        return "ClipOPKeyFrame_" + clipIndex;
    }

    public ArrayList<ClipKeyFrameInfo> getClipKeyFrameInfos() {
        return mClipKeyFrameInfos;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }
}
