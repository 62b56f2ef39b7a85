/*
 * Changes the colour of one text inside a multi-text subtitle effect. The constructor gives
 * BaseSubtitleOperate a fixed first value plus group and effect index. operateRun sends the
 * inherited textIndex and color to EffectDao.setEffectSubtitleColor and treats a zero result as
 * success. Undo uses the default path, and the player refreshes the containing effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMultiSubtitleColor extends BaseSubtitleOperate {

    /**
     * Colour as a single int, passed to the DAO as is; this class does not interpret or validate
     * its channels.
     */
    private int color;

    public EffectOPMultiSubtitleColor(int groupId, int effectIndex, int color) {
        super(3, groupId, effectIndex);
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // Any nonzero DAO code becomes false; the actual code is not kept.
        return EffectDao.setEffectSubtitleColor(engine.getQStoryboard(), groupId, effectIndex, textIndex, color) == 0;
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
     * Group, effect and text index together form the key; for example, group 2, effect 0, text 3
     * gives EffectOPMultiSubtitleColor_2_0_3.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPMultiSubtitleColor_" + groupId + "_" + effectIndex + "_" + textIndex;
    }


}
