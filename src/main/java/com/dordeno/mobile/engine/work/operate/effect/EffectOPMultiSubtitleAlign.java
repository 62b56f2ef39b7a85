/*
 * Sets the alignment of one text inside a multi-text subtitle effect. The constructor passes a
 * fixed first value, together with the group and effect index, to BaseSubtitleOperate. operateRun
 * writes align for the inherited textIndex through EffectDao and succeeds on a zero return. The
 * change is reported as an update of the whole effect, and that effect is refreshed.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMultiSubtitleAlign extends BaseSubtitleOperate {
    /**
     * Integer alignment code, passed to the DAO unchanged; no range check is done here.
     */
    private int align;

    public EffectOPMultiSubtitleAlign(int groupId, int effectIndex, int align) {
        super(3, groupId, effectIndex);
        this.align = align;
    }

    public int getAlign() {
        return align;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return EffectDao.setEffectSubtitleAlign(engine.getQStoryboard(), groupId, effectIndex, textIndex, align) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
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
     * textIndex is part of the key, so edits to different texts of one effect get different keys;
     * for example, group 1, effect 2, text 0 gives EffectOPMultiSubtitleAlign_1_2_0.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPMultiSubtitleAlign_" + groupId + "_" + effectIndex + "_" + textIndex;
    }
}
