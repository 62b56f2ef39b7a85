/*
 * Applies color curve data to one clip through ClipDao.setColorCurveData. While running, it
 * records whether a light display refresh is enough. The refresh event then picks between a
 * display refresh and a refresh of the clip effect in group 106. It reports a clip update at
 * clipIndex. Default undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ColorCurveInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 设置色彩曲线
 */
@Keep
public class ClipOPColorCurve extends BaseClipOperate {
    private ColorCurveInfo colorCurveInfo;
    /**
     * Starts true and is cleared only inside handleOperate, so its value in getPlayRefreshEvent
     * reflects a run only if that method is called after operateRun.
     */
    private boolean isNeedRefresh = true;

    public ClipOPColorCurve(int clipIndex, ColorCurveInfo colorCurveInfo) {
        super(clipIndex);
        this.colorCurveInfo = colorCurveInfo;
    }

    private boolean handleOperate(IEngine iEngine) {
        // The flag is cleared only when the curve has at least one item and the clip already has
        // an effect. A null info, a null list or an empty list leaves it true.
        if (colorCurveInfo != null && colorCurveInfo.mColorCurveItems != null && colorCurveInfo.mColorCurveItems.size() > 0) {
            if (ClipDao.getClipEffect(iEngine.getQStoryboard(), clipIndex) != null) {
                isNeedRefresh = false;
            }
        }
        // Runs whatever the check above decided, so the data is always written. A return of 0
        // becomes true.
        int ret = ClipDao.setColorCurveData(iEngine.getQStoryboard(), clipIndex, colorCurveInfo);
        return ret == 0 ? true : false;
    }

    public ColorCurveInfo getColorCurveInfo() {
        return colorCurveInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        // With the flag still true, the display refresh type is replaced by a clip-effect refresh
        // aimed at clipIndex, group 106 and effect index 0.
        if (isNeedRefresh) {
            refreshEvent.clipIndex = clipIndex;
            refreshEvent.groupId = 106;
            refreshEvent.effectIndex = 0;
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_CLIPEFFECT;
        }
        return refreshEvent;
    }



    @Override
    public String getTaskEqualKey() {
        // One key per clip index, for example "ClipOPColorCurve_2".
        return "ClipOPColorCurve_" + clipIndex;
    }

    @Override
    protected boolean isDefaultUndo(){
        return true;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return handleOperate(iEngine);
    }
}
