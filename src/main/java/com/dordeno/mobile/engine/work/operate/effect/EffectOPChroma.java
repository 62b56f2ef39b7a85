/*
 * Applies chroma key settings to one effect. handleOperate, called from operateRun, first records
 * in isChromaChanged whether this counts as a new chroma setup or an adjustment of an existing
 * one. It then writes the settings through EffectDao, with a return code of 0 counting as success.
 * getPlayRefreshEvent reads that field, so it gives the right answer only after the run. It asks
 * for a display-only refresh for adjustments and a refresh of the effect otherwise.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectChromaInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 色键
 *
 */
@Keep
public class EffectOPChroma extends BaseEffectOperate {
    private EffectChromaInfo chromaInfo;
    /**
     * Starts true, so a refresh event built before any run asks for a full refresh of the effect.
     */
    private boolean isChromaChanged = true;


    public EffectOPChroma(int groupId, int effectIndex, EffectChromaInfo chromaInfo) {
        super(groupId, effectIndex);
        this.chromaInfo = chromaInfo;
    }


    protected boolean handleOperate(IEngine engine) {
        // Null info always counts as a change. Non-null info counts as an adjustment only when the
        // effect's state flag query returns true.
        if (chromaInfo != null && EffectDao.isEffectStateFlag(engine.getQStoryboard(), groupId, effectIndex)) {
            isChromaChanged = false;
        } else {
            isChromaChanged = true;
        }
        // The settings are written whichever branch was taken above, including when chromaInfo is
        // null.
        int ret = EffectDao.setEffectChroma(engine.getQStoryboard(), groupId, effectIndex, chromaInfo);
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
        // When isChromaChanged is true, the effect itself is refreshed; otherwise only the display
        // is redrawn.
        if (isChromaChanged){
            event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            event.groupId = getGroupId();
            event.effectIndex = effectIndex;
        }else {
            event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        }
        return event;
    }

    public EffectChromaInfo getChromaInfo() {
        return chromaInfo;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPChroma_" + groupId + "_" + effectIndex;
    }
}
