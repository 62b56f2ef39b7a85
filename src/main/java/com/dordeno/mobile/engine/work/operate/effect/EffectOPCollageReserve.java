/*
 * Sets separate video and audio reverse flags on one effect, but only in group 20. Any other group
 * makes the run return false without touching the storyboard. On success, with a return code of 0,
 * the effect is reported as updated and a refresh of that effect is requested. Undo is left to the
 * base class default.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 拼图音视频倒放
 *
 */
@Keep
public class EffectOPCollageReserve extends BaseEffectOperate {

    /**
     * These fields are public and mutable, and operateRun reads them at run time, so changing them
     * after construction changes what is written.
     */
    public boolean isVideoReverse;
    public boolean isAudioReverse;

    public EffectOPCollageReserve(int groupId, int effectIndex, boolean isVideoReverse, boolean isAudioReverse) {
        super(groupId, effectIndex);
        this.isVideoReverse = isVideoReverse;
        this.isAudioReverse = isAudioReverse;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleUpdate(engine, isVideoReverse, isAudioReverse);
    }

    /**
     * The parameters shadow the fields of the same names; operateRun passes the fields in.
     */
    private boolean handleUpdate(IEngine engine, boolean isVideoReverse, boolean isAudioReverse) {
        // only group 20 is handled
        if (groupId != 20){
            return false;
        }
        // Both flags are written in a single call, so neither one can be set on its own here.
        int ret = EffectDao.setCollageReverse(engine.getQStoryboard(), groupId,
                effectIndex, isVideoReverse, isAudioReverse);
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


    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPCollageReserve_" + groupId + "_" + effectIndex;
    }
}
