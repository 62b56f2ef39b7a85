/*
 * Writes an EffectPosInfo for one effect through EffectDao.setEffectPosInfo, with an optional
 * fast-refresh mode that changes three things together: the task key, the flag passed to the DAO,
 * and the refresh event. Each of these reads the field when called, so setFastRefresh has to be
 * called before the key is taken and the operation runs for all three to agree. Success means the
 * DAO returns 0.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPPosInfo extends BaseEffectOperate {

    private EffectPosInfo effectPosInfo;

    /**
     * Defaults to false, which gives an empty task key and a refresh of the single effect.
     */
    private boolean fastRefresh;

    public EffectOPPosInfo(int groupId, int index, EffectPosInfo effectPosInfo) {
        super(groupId, index);
        this.effectPosInfo = effectPosInfo;
    }

    @Override
    public String getTaskEqualKey() {
        // Only fast updates get a per-effect key, e.g. EffectOPPosInfo_0_3 for group 0, index 3;
        // otherwise the empty string is returned.
        if (fastRefresh) {
            return "EffectOPPosInfo_" + groupId + "_" + effectIndex;
        } else {
            return "";
        }
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine, effectPosInfo);
    }

    protected boolean handleOperate(IEngine engine, EffectPosInfo effectPosInfo) {
        return EffectDao.setEffectPosInfo(engine.getQStoryboard(), groupId, effectIndex, effectPosInfo, fastRefresh) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public EffectPosInfo getEffectPosInfo() {
        return effectPosInfo;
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
        // In fast mode only the display is redrawn; otherwise the effect at this group and index
        // is refreshed.
        if (fastRefresh) {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        } else {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            refreshEvent.groupId = getGroupId();
            refreshEvent.effectIndex = effectIndex;
        }
        return refreshEvent;
    }

    public void setFastRefresh(boolean fastRefresh) {
        this.fastRefresh = fastRefresh;
    }
}
