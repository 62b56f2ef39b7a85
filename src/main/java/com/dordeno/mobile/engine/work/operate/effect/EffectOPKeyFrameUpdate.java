/*
 * Replaces the list of key frames of one type on one effect through
 * EffectDao.updateEffectKeyFrames, and succeeds only when that call returns 0. The key-frame type
 * drives two choices: which refresh the player gets, and the task key. Because of the key, updates
 * of different types on the same effect are kept apart.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.keyframe.BaseKeyFrame;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.util.List;

@Keep
public class EffectOPKeyFrameUpdate extends BaseEffectOperate {
    /**
     * The field holds the caller's list reference as given, so later changes the caller makes to
     * that list are seen when operateRun passes it to the DAO.
     */
    private List<? extends BaseKeyFrame> mKeyFrames;
    private BaseKeyFrame.KeyFrameType keyFrameType;

    public BaseKeyFrame.KeyFrameType getKeyFrameType() {
        return keyFrameType;
    }

    public EffectOPKeyFrameUpdate(int groupId, int effectIndex, BaseKeyFrame.KeyFrameType keyFrameType, List<? extends BaseKeyFrame> mKeyFrames) {
        super(groupId, effectIndex);
        this.keyFrameType = keyFrameType;
        this.mKeyFrames = mKeyFrames;
    }

    public List<? extends BaseKeyFrame> getKeyFrames() {
        return mKeyFrames;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        // Position, anchor offset, scale and rotation need only the display redrawn. Every other
        // type asks for a refresh of this one effect by group and index.
        if (keyFrameType == BaseKeyFrame.KeyFrameType.Position || keyFrameType == BaseKeyFrame.KeyFrameType.AnchorOffset || keyFrameType == BaseKeyFrame.KeyFrameType.Scale || keyFrameType == BaseKeyFrame.KeyFrameType.Rotation) {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        } else {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            refreshEvent.groupId = getGroupId();
            refreshEvent.effectIndex = effectIndex;
        }
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // For example, group 1 and index 4 with type Scale give "EffectOPKeyFrameUpdate_1_4_"
        // followed by the type's string form.
        return "EffectOPKeyFrameUpdate_" + groupId + "_" + effectIndex + "_" + keyFrameType;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return EffectDao.updateEffectKeyFrames(engine.getQStoryboard(), getGroupId(), effectIndex, keyFrameType, mKeyFrames) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }
}
