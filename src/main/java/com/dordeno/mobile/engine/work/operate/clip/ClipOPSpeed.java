package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.utils.QEParseUtils;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jallarix.engine.storyboard.QStoryboard;

/**
 * 素材变速
 */
@Keep
public class ClipOPSpeed extends BaseClipOperate {
    /**
     * US symbols guarantee a '.' decimal separator whatever the device locale, so the formatted
     * text parses back as a float.
     */
    private static final DecimalFormat DFTOW = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private float speed;
    private boolean isKeepTone;

    public ClipOPSpeed(int clipIndex, float speed, boolean isKeepTone) {
        super(clipIndex);
        // Rounds to two decimals by formatting and reparsing: 1.237f becomes "1.24" and then
        // 1.24f. If parsing fails, the fallback is 0f.
        this.speed = QEParseUtils.parseFloat(DFTOW.format(speed), 0f);
        this.isKeepTone = isKeepTone;
    }

    /**
     * Tone is updated only when setting the speed returned 0. The result is false when the speed
     * change fails.
     */
    private Boolean changeClipSpeed(QStoryboard storyboard, int clipIndex, boolean isKeepTone) {
        // If the speed change fails, the tone call is skipped, so the clip is not left with a new
        // tone and the old speed.
        if (ClipDao.setClipSpeed(storyboard, clipIndex, speed) == 0) {
            ClipDao.updateAudioTone(storyboard, clipIndex, isKeepTone);
            return true;
        }
        return false;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyOperate = new ModifyData();
        modifyOperate.mClipModifyData =
                new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE_AND_RELOAD_CROSS);
        modifyOperate.mClipModifyData.index = clipIndex;
        return modifyOperate;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshEvent;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isKeepTone() {
        return isKeepTone;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        // The Boolean from changeClipSpeed is auto-unboxed here; it is only ever true or false,
        // never null.
        return changeClipSpeed(iEngine.getQStoryboard(), clipIndex, isKeepTone);
    }

    @Override
    public String getTaskEqualKey() {
        return "ClipOPSpeed_" + clipIndex;
    }
}
