/*
 * Replaces the mask settings of one effect on the storyboard and chooses how much of the player to
 * refresh. handleOperate first reads the current mask and compares its maskType with the new one.
 * It then writes the new info through EffectDao and passes along whether the type changed. The
 * same flag later decides between an effect refresh and a display-only refresh. Success means the
 * DAO returned zero, and the change is reported as an update of that effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectMaskInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMaskInfo extends BaseEffectOperate {
    private EffectMaskInfo effectMaskInfo;

    /**
     * Starts true and is only ever cleared, by handleOperate. It stays true when either mask info
     * is null, so an unknown old state is treated as a type change.
     */
    private boolean isMaskChange = true;
    public EffectOPMaskInfo(int groupId, int effectIndex, EffectMaskInfo effectMaskInfo) {
        super(groupId, effectIndex);
        this.effectMaskInfo = effectMaskInfo;
    }

    public EffectMaskInfo getEffectMaskInfo() {
        return effectMaskInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        // Reads the flag left by handleOperate, so the refresh kind reflects the last run. A type
        // change refreshes the effect itself; a same-type edit only redraws the display.
        if(isMaskChange){
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            refreshEvent.groupId = getGroupId();
            refreshEvent.effectIndex = effectIndex;
        }else{
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        }
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPMaskInfo_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    protected boolean handleOperate(IEngine engine) {
        EffectMaskInfo oldMaskInfo = EffectDao.getEffectMaskInfo(engine.getQStoryboard(), groupId, effectIndex, false);
        // Example: the old maskType equals the new maskType, so isMaskChange becomes false,
        // setEffectMaskInfo receives false, and the refresh event is TYPE_REFRESH_DISPLAY.
        if(oldMaskInfo != null && effectMaskInfo != null) {
            if (oldMaskInfo.maskType == effectMaskInfo.maskType) {
                isMaskChange = false;
            }
        }
        return EffectDao.setEffectMaskInfo(engine.getQStoryboard(), groupId, effectIndex, effectMaskInfo, isMaskChange) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
