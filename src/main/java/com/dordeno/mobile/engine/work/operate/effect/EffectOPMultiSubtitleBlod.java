/*
 * Turns bold on or off for one text inside a multi-text subtitle effect. The constructor hands a
 * fixed first value plus group and effect index to BaseSubtitleOperate. operateRun passes the
 * inherited textIndex and the flag to EffectDao.setEffectSubtitleBold, and only a zero return
 * counts as success. The update is reported for the whole effect, and that effect is refreshed.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMultiSubtitleBlod extends BaseSubtitleOperate {
    /**
     * true asks the DAO for bold text and false for regular text; the flag is forwarded without
     * any other check.
     */
    private boolean isBlod;

    public EffectOPMultiSubtitleBlod(int groupId, int effectIndex, boolean isBlod) {
        super(3, groupId, effectIndex);
        this.isBlod = isBlod;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    public boolean isBlod() {
        return isBlod;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // Only the text at textIndex is targeted, but the modify data and refresh event name the
        // whole effect.
        return EffectDao.setEffectSubtitleBold(engine.getQStoryboard(), groupId, effectIndex, textIndex, isBlod) == 0;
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
     * The key includes textIndex, so bold changes to separate texts of one effect do not share a
     * key; for example, EffectOPMultiSubtitleBlod_0_5_1.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPMultiSubtitleBlod_" + groupId + "_" + effectIndex + "_" + textIndex;
    }
}
