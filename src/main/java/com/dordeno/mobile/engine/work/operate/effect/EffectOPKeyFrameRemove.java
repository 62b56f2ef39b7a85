/*
 * Removes the key frame of a given type at a given time offset from one effect through
 * EffectDao.removeKeyFrameByTime, and succeeds only on a 0 result. The change is recorded as an
 * update of the effect, and only a display refresh is requested.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.keyframe.BaseKeyFrame;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPKeyFrameRemove extends BaseEffectOperate {
    /**
     * Together with offsetTime this picks which key frame is removed. Both are fixed at
     * construction and exposed by getters.
     */
    private BaseKeyFrame.KeyFrameType keyFrameType;
    private int offsetTime;

    public BaseKeyFrame.KeyFrameType getKeyFrameType() {
        return keyFrameType;
    }

    public EffectOPKeyFrameRemove(int groupId, int effectIndex,BaseKeyFrame.KeyFrameType keyFrameType, int offsetTime) {
        super(groupId, effectIndex);
        this.keyFrameType = keyFrameType;
        this.offsetTime = offsetTime;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // The group comes from getGroupId() and the index from the field. The DAO reports 0 when
        // the removal succeeded.
        return EffectDao.removeKeyFrameByTime(engine.getQStoryboard(), getGroupId(), effectIndex, keyFrameType, offsetTime) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
