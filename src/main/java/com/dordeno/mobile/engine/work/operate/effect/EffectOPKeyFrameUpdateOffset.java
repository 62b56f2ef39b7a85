/*
 * Sets the base offset of one key-frame type on an effect through
 * EffectDao.updateKeyFrameBaseOffset, and succeeds only on a 0 result. The change is recorded as
 * an update of that effect, and the player is asked only for a display refresh. The type and the
 * offset are fixed at construction and exposed by getters.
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
public class EffectOPKeyFrameUpdateOffset extends BaseEffectOperate {
    /**
     * A 3D float offset, passed to the DAO as given; this class does no null check on it.
     */
    private Ve3DDataF offsetValue;
    private BaseKeyFrame.KeyFrameType keyFrameType;

    public BaseKeyFrame.KeyFrameType getKeyFrameType() {
        return keyFrameType;
    }

    public EffectOPKeyFrameUpdateOffset(int groupId, int effectIndex, BaseKeyFrame.KeyFrameType keyFrameType, Ve3DDataF offsetValue) {
        super(groupId, effectIndex);
        this.keyFrameType = keyFrameType;
        this.offsetValue = offsetValue;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    public Ve3DDataF getOffsetValue() {
        return offsetValue;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // Including the type keeps, for example, a position offset and a scale offset on the same
        // effect under separate keys, while two position offsets on that effect share one key.
        return "EffectOPKeyFrameUpdateOffset_" + groupId + "_" + effectIndex + "_" + keyFrameType;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // The same DAO call is used by the combined offset operation, one call per type.
        return EffectDao.updateKeyFrameBaseOffset(engine.getQStoryboard(), getGroupId(), effectIndex, keyFrameType, offsetValue) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
