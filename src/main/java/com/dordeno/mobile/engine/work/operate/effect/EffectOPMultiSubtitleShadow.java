/*
 * Applies a ShadowInfo to one subtitle text of an effect. The constructor stores the info, and
 * operateRun passes it with the inherited textIndex to EffectDao against the engine's storyboard.
 * The other overrides report an update of the effect identified by groupId and effectIndex and
 * request an effect refresh for that same pair.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.ShadowInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMultiSubtitleShadow extends BaseSubtitleOperate {
    /**
     * Held by reference and passed unchanged to EffectDao; this class does not check it for null.
     */
    private ShadowInfo shadowInfo;

    public EffectOPMultiSubtitleShadow(int groupId, int effectIndex, ShadowInfo shadowInfo) {
        super(3, groupId, effectIndex);
        this.shadowInfo = shadowInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, this.groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = this.effectIndex;
        return refreshEvent;
    }

    public ShadowInfo getShadowInfo() {
        return shadowInfo;
    }

    @Override
    public String getTaskEqualKey() {
        // The shadow values are not in the key: group 3, effect 0, text 1 always yields
        // EffectOPMultiSubtitleShadow_3_0_1.
        return "EffectOPMultiSubtitleShadow_" + groupId + "_" + effectIndex + "_" + textIndex;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectSubtitleShadow(engine.getQStoryboard(), groupId, effectIndex, textIndex, shadowInfo);
        // Any nonzero code from EffectDao is reported as failure.
        return result == 0;
    }

}
