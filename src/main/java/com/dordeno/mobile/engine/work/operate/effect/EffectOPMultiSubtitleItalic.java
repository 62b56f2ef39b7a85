/*
 * Sets the italic flag of one subtitle text within an effect. operateRun hands the stored flag,
 * the inherited textIndex and the group and effect indexes to EffectDao on the engine's
 * storyboard. getModifyData labels the result as an update of that effect, and getPlayRefreshEvent
 * asks for an effect refresh of the same group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMultiSubtitleItalic extends BaseSubtitleOperate {
    private boolean isItalic;

    public EffectOPMultiSubtitleItalic(int groupId, int effectIndex, boolean isItalic) {
        super(3, groupId, effectIndex);
        this.isItalic = isItalic;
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

    @Override
    public String getTaskEqualKey() {
        // Only the group, effect and text indexes form the key, so group 1, effect 2, text 0 gives
        // EffectOPMultiSubtitleItalic_1_2_0 for either italic value.
        return "EffectOPMultiSubtitleItalic_" + groupId + "_" + effectIndex + "_" + textIndex;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public boolean isItalic() {
        return isItalic;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectSubtitleItalic(engine.getQStoryboard(), groupId, effectIndex, textIndex, isItalic);
        // Only a code of 0 from EffectDao counts as success.
        return result == 0;
    }

}
