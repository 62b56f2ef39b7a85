/*
 * Replaces the string of one subtitle text in an effect. The constructor keeps the new text, and
 * operateRun sends it with groupId, effectIndex and the inherited textIndex to EffectDao on the
 * engine's storyboard. The remaining overrides describe an update of that effect and ask the
 * player for an effect refresh of the same group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMultiSubtitleText extends BaseSubtitleOperate {
    private String text;

    public EffectOPMultiSubtitleText(int groupId, int effectIndex, String text) {
        super(3, groupId, effectIndex);
        this.text = text;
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
        // The same indexes give the same key regardless of the text, so group 2, effect 1, text 0
        // gives EffectOPMultiSubtitleText_2_1_0.
        return "EffectOPMultiSubtitleText_" + groupId + "_" + effectIndex + "_" + textIndex;
    }

    public String getText() {
        return text;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = EffectDao.setEffectSubtitleText(engine.getQStoryboard(), groupId, effectIndex, textIndex, text);
        // A 0 return code is success; anything else is failure.
        return result == 0;
    }

}
