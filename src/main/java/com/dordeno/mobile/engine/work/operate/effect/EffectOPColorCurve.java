/*
 * Writes color curve data to one effect through EffectDao, with a return code of 0 counting as
 * success. handleOperate, reached through operateRun, first decides whether this updates a curve
 * that already exists. If so, it clears isAddColorCurve. getPlayRefreshEvent then picks a
 * display-only refresh in that case and a refresh of the effect otherwise, so it depends on a run
 * having happened first. Undo is left to the base class default.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ColorCurveInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 调色曲线
 *
 */
@Keep
public class EffectOPColorCurve extends BaseEffectOperate {
    private ColorCurveInfo colorCurveInfo;
    /**
     * Only ever set to false, never back to true, so once one run takes the update path, later
     * runs on the same instance keep the display-only refresh.
     */
    private boolean isAddColorCurve = true;


    public EffectOPColorCurve(int groupId, int effectIndex, ColorCurveInfo colorCurveInfo) {
        super(groupId, effectIndex);
        this.colorCurveInfo = colorCurveInfo;
    }


    protected boolean handleOperate(IEngine engine) {
        //先判断有没有，没有则添加
        if (colorCurveInfo != null && colorCurveInfo.mColorCurveItems != null && colorCurveInfo.mColorCurveItems.size() > 0 && EffectDao.getEffect(engine.getQStoryboard(), groupId, effectIndex) != null) {
            isAddColorCurve = false;
        }
        // The data is written whatever the check above found, including when colorCurveInfo is
        // null.
        int ret = EffectDao.setColorCurveData(engine.getQStoryboard(), groupId, effectIndex, colorCurveInfo);
        return ret == 0;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        // When isAddColorCurve is still true, the effect itself is refreshed; otherwise only the
        // display is redrawn.
        if (isAddColorCurve){
            event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            event.groupId = getGroupId();
            event.effectIndex = effectIndex;
        }else {
            event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        }
        return event;
    }

    public ColorCurveInfo getColorCurveInfo() {
        return colorCurveInfo;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPColorCurve_" + groupId + "_" + effectIndex;
    }
}
