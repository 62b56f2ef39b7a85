/*
 * Sets the font of one text inside a multi-text subtitle effect. The constructor passes a fixed
 * first value with group and effect index to BaseSubtitleOperate. operateRun gives the inherited
 * textIndex and fontPath to EffectDao.setEffectSubtitleFont and counts only a zero return as
 * success. The change is reported as an update of the whole effect, undo uses the default
 * handling, and that effect is refreshed.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMultiSubtitleFont extends BaseSubtitleOperate {
    /**
     * Font file path, forwarded to the DAO unchanged; this class does no null or existence check.
     */
    private String fontPath;

    public EffectOPMultiSubtitleFont(int groupId, int effectIndex, String fontPath) {
        super(3, groupId, effectIndex);
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // Whether the path can be loaded is decided by the DAO call; a failure surfaces only as a
        // false return.
        return EffectDao.setEffectSubtitleFont(engine.getQStoryboard(), groupId, effectIndex, textIndex, fontPath) == 0;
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
     * The key includes textIndex, so font changes to separate texts of one effect stay distinct;
     * for example, group 1, effect 1, text 0 gives EffectOPMultiSubtitleFont_1_1_0.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPMultiSubtitleFont_" + groupId + "_" + effectIndex + "_" + textIndex;
    }
}
