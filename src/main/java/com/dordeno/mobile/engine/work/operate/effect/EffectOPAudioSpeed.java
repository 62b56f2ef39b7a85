/*
 * Sets the playback speed of one audio effect through Adapter4sdk.setAudioTimeScale, with a return
 * code of 0 counting as success. The constructor rounds the requested speed to two decimals before
 * storing it, so the getter and the engine see the same value. Because a speed change affects
 * timing, the refresh event asks for a full reopen instead of a refresh of the single effect. Undo
 * is left to the base class default, because isDefaultUndo returns true.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 音乐变速
 *
 */
@Keep
public class EffectOPAudioSpeed extends BaseEffectOperate {
    private float speedValue;
    /**
     * The US symbols always give a dot as the decimal separator, so Float.parseFloat can read the
     * formatted text under any device locale; a comma locale would otherwise produce text such as
     * "1,25".
     */
    private final static DecimalFormat DFTOW = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public EffectOPAudioSpeed(int groupId, int effectIndex, float speedValue) {
        super(groupId, effectIndex);
        // For example, 1.256f formats to "1.26" and is parsed back to 1.26f; if parsing fails, the
        // stored speed becomes 0.0f.
        this.speedValue = parseFloat(DFTOW.format(speedValue), 0.0f);
    }


    @Override
    protected boolean operateRun(IEngine engine) {
        int ret = Adapter4sdk.setAudioTimeScale(engine.getQStoryboard(), groupId, effectIndex, speedValue);
        return ret == 0;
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
        // Only the refresh type is set; group and effect index stay at their defaults because a
        // reopen is not tied to one effect.
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return event;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPAudioSpeed_" + groupId + "_" + effectIndex;
    }

    /**
     * Returns nValueDef for null or empty text and for any text that Float.parseFloat rejects, so
     * it never throws.
     */
    private float parseFloat(String content, float nValueDef) {
        if (TextUtils.isEmpty(content)) {
            return nValueDef;
        }
        float nValue;
        try {
            nValue = Float.parseFloat(content);
        } catch (Exception e) {
            nValue = nValueDef;
        }
        return nValue;
    }
}
