/*
 * Updates the mosaic settings of one effect on the storyboard as an undoable operation. The
 * constructor takes only an effect index and passes a fixed group value to the superclass, so
 * callers cannot choose the group. operateRun forwards the stored MosaicInfo to handleOperate,
 * which calls EffectDao.updateMosaicInfo and counts a zero result as success. The player then
 * refreshes that single effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.MosaicInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMosaicInfo extends BaseEffectOperate {


    private MosaicInfo mosaicInfo;

    public EffectOPMosaicInfo(int effectIndex, MosaicInfo information) {
        super(40, effectIndex);
        this.mosaicInfo = information;
    }


    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    public MosaicInfo getMosaicInfo() {
        return mosaicInfo;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine, mosaicInfo);
    }

    /**
     * Takes the info as a parameter rather than reading the field, although operateRun always
     * passes the field, so the stored mosaicInfo is what reaches the DAO.
     */
    private boolean handleOperate(IEngine engine, MosaicInfo information) {
        return EffectDao.updateMosaicInfo(engine.getQStoryboard(), groupId, effectIndex, information) == 0;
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
     * The key is built from groupId and effectIndex, so repeated mosaic edits to the same effect
     * produce equal keys.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPMosaicInfo_" + groupId + "_" + effectIndex;
    }
}
