/*
 * Updates up to four key-frame base offsets of one effect in one operation: position, rotation,
 * scale and anchor offset, each through EffectDao.updateKeyFrameBaseOffset. A null value skips
 * that type, so only the offsets that are given get written. The results of all calls are combined
 * with bitwise OR, so the operation fails if any single call returns nonzero. The change is
 * recorded as an update of the effect, and only a display refresh is requested.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.keyframe.BaseKeyFrame;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPKeyFrameUpdateOffsetAll extends BaseEffectOperate {
    private Ve3DDataF posOffsetValue;
    private Ve3DDataF rotateOffsetValue;
    private Ve3DDataF scaleOffsetValue;
    /**
     * Applied as the AnchorOffset key-frame type in operateRun.
     */
    private Ve3DDataF anchorOffsetValue;//偏移中心

    public EffectOPKeyFrameUpdateOffsetAll(int groupId, int effectIndex, Ve3DDataF posOffsetValue, Ve3DDataF rotateOffsetValue, Ve3DDataF scaleOffsetValue, Ve3DDataF anchorOffsetValue) {
        super(groupId, effectIndex);
        this.posOffsetValue = posOffsetValue;
        this.rotateOffsetValue = rotateOffsetValue;
        this.scaleOffsetValue = scaleOffsetValue;
        this.anchorOffsetValue = anchorOffsetValue;
    }

    public Ve3DDataF getAnchorOffsetValue() {
        return anchorOffsetValue;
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
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }

    public Ve3DDataF getPosOffsetValue() {
        return posOffsetValue;
    }

    public Ve3DDataF getRotateOffsetValue() {
        return rotateOffsetValue;
    }

    public Ve3DDataF getScaleOffsetValue() {
        return scaleOffsetValue;
    }


    @Override
    public String getTaskEqualKey() {
        // Unlike the single-type offset operation, this key has no type part. Any combined offset
        // change on the same effect therefore shares one key, for example
        // "EffectOPKeyFrameUpdateOffsetAll_0_3".
        return "EffectOPKeyFrameUpdateOffsetAll_" + groupId + "_" + effectIndex ;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // Starts at 0, so if all four values are null no DAO call is made and the operation
        // reports success.
        int result = 0;
        if (posOffsetValue != null) {
            // Plain assignment works here because result is still 0 at this point.
            result = EffectDao.updateKeyFrameBaseOffset(engine.getQStoryboard(), getGroupId(), effectIndex, BaseKeyFrame.KeyFrameType.Position, posOffsetValue);
        }
        if (rotateOffsetValue != null) {
            // OR keeps any nonzero bits from earlier calls. For example, position returning 0 and
            // rotation returning 2 leave result at 2, and the method returns false. A failure does
            // not stop the later calls, so scale and anchor are still written.
            result |= EffectDao.updateKeyFrameBaseOffset(engine.getQStoryboard(), getGroupId(), effectIndex, BaseKeyFrame.KeyFrameType.Rotation, rotateOffsetValue);
        }
        if (scaleOffsetValue != null) {
            result |= EffectDao.updateKeyFrameBaseOffset(engine.getQStoryboard(), getGroupId(), effectIndex, BaseKeyFrame.KeyFrameType.Scale, scaleOffsetValue);
        }
        if (anchorOffsetValue != null) {
            result |= EffectDao.updateKeyFrameBaseOffset(engine.getQStoryboard(), getGroupId(), effectIndex, BaseKeyFrame.KeyFrameType.AnchorOffset, anchorOffsetValue);
        }
        // A true result needs every call that was made to have returned 0.
        return result == 0;
    }
}
