/*
 * Passes one key frame to EffectDao.insertOrReplaceKeyFrame for the effect at groupId and
 * effectIndex, and treats a 0 result as success. The change is recorded as an update of that
 * effect. The player is asked only for a display refresh, not for a refresh of the effect itself.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.keyframe.BaseKeyFrame;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPKeyFrameInsert extends BaseEffectOperate {
    private BaseKeyFrame baseKeyFrame;

    public EffectOPKeyFrameInsert(int groupId, int effectIndex, BaseKeyFrame baseKeyFrame) {
        super(groupId, effectIndex);
        this.baseKeyFrame = baseKeyFrame;
    }

    public BaseKeyFrame getBaseKeyFrame() {
        return baseKeyFrame;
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

    @Override
    public String getTaskEqualKey() {
        // Type and relativeTime are part of the key, so inserts of different types or at different
        // times on the same effect stay distinct. For example, group 2, index 0 and relativeTime
        // 500 give "EffectOPKeyFrameInsert_2_0_<type>_500". A null key frame falls back to the
        // group-and-index key.
        return baseKeyFrame != null ? "EffectOPKeyFrameInsert_" + groupId + "_" + effectIndex +
                "_" + baseKeyFrame.getKeyFrameType() + "_" + baseKeyFrame.relativeTime : "EffectOPKeyFrameInsert_"
                + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return EffectDao.insertOrReplaceKeyFrame(engine.getQStoryboard(), getGroupId(), effectIndex, baseKeyFrame) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
