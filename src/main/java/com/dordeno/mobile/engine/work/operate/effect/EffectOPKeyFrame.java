/*
 * Writes an EffectKeyFrameInfo for one effect through EffectDao and succeeds only on a 0 result.
 * getModifyData marks the effect at groupId and effectIndex as updated, and getPlayRefreshEvent
 * requests a refresh of just that effect. The value is held as given from construction and exposed
 * by a getter.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectKeyFrameInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPKeyFrame extends BaseEffectOperate {
    private EffectKeyFrameInfo effectKeyFrameInfo;

    public EffectOPKeyFrame(int groupId, int effectIndex, EffectKeyFrameInfo effectKeyFrameInfo) {
        super(groupId, effectIndex);
        this.effectKeyFrameInfo = effectKeyFrameInfo;
    }

    public EffectKeyFrameInfo getEffectKeyFrameInfo() {
        return effectKeyFrameInfo;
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
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        return refreshEvent;
    }

    /**
     * Every key-frame write to the same effect shares one key regardless of content. For example,
     * group 0 and index 2 give "EffectOPKeyFrame_0_2".
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPKeyFrame_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // The group comes from getGroupId() and the index from the field. A nonzero DAO result
        // makes the operation report failure.
        int result = EffectDao.setEffectKeyFrameInfo(engine.getQStoryboard(), getGroupId(), effectIndex, effectKeyFrameInfo);
        return result == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
