/*
 * Writes stroke settings for a single subtitle text of an effect. operateRun forwards the stored
 * StrokeInfo, the group and effect indexes and the inherited textIndex to EffectDao on the current
 * storyboard. getModifyData then describes an update to that effect, and getPlayRefreshEvent
 * requests an effect-level refresh keyed by the same group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.StrokeInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMultiSubtitleStroke extends BaseSubtitleOperate {
    /**
     * Stroke settings passed unchanged to EffectDao each time the operation runs.
     */
    private StrokeInfo strokeInfo;

    public EffectOPMultiSubtitleStroke(int groupId, int effectIndex, StrokeInfo strokeInfo) {
        super(3, groupId, effectIndex);
        this.strokeInfo = strokeInfo;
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

    public StrokeInfo getStrokeInfo() {
        return strokeInfo;
    }

    @Override
    public String getTaskEqualKey() {
        // Built from indexes only, so group 0, effect 4, text 2 gives
        // EffectOPMultiSubtitleStroke_0_4_2; the stroke values do not affect it.
        return "EffectOPMultiSubtitleStroke_" + groupId + "_" + effectIndex + "_" + textIndex;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectSubtitleStroke(engine.getQStoryboard(), groupId, effectIndex, textIndex, strokeInfo);
        // Success means EffectDao returned 0.
        return result == 0;
    }

}
