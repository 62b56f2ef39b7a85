/*
 * Sets the speed of one effect in collage group 20 through EffectDao. The constructor rounds the
 * speed to two decimals before storing it. Any other group makes the run return false without
 * changing anything. On success, with a return code of 0, the effect is reported as updated and
 * that effect is refreshed. Undo is left to the base class default.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.utils.QEParseUtils;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 拼图变速
 *
 */
@Keep
public class EffectOPCollageSpeed extends BaseEffectOperate {
    private float speed;
    /**
     * The US symbols keep the decimal separator a dot, so the formatted text can be parsed back
     * under any device locale.
     */
    private final static DecimalFormat DFTOW = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public EffectOPCollageSpeed(int groupId, int effectIndex, float speed) {
        super(groupId, effectIndex);
        // For example, 0.754f becomes "0.75" and then 0.75f; 0.0f is the fallback value handed to
        // QEParseUtils.parseFloat.
        this.speed = QEParseUtils.parseFloat(DFTOW.format(speed), 0.0f);
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleUpdate(engine, speed);
    }

    private boolean handleUpdate(IEngine engine, float speed) {
        // only group 20 is handled
        if (groupId != 20){
            return false;
        }
        // The rounded speed is boxed with Float.valueOf before it is passed to EffectDao.
        int ret = EffectDao.setCollageSpeedValue(engine.getQStoryboard(), groupId,
                effectIndex, Float.valueOf(speed));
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
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        event.groupId = getGroupId();
        event.effectIndex = effectIndex;
        return event;
    }


    public float getSpeed() {
        return speed;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        // The key prefix is "EffectOPSpeed_", not the class name; for example, group 20 and index
        // 2 give "EffectOPSpeed_20_2".
        return "EffectOPSpeed_" + groupId + "_" + effectIndex;
    }
}
