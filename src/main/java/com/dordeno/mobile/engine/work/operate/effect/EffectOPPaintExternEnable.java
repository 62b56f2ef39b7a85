/*
 * Switches the extern option of a paint effect on or off. The constructor passes the group and 107
 * to the base class and keeps the flag. operateRun hands the storyboard, the inherited effectIndex
 * and the flag to Adapter4sdk.switchPaintExternEnable. The operation then reports an update of
 * that effect and requests an effect refresh for its group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * Paint支持外部扩充
 */
@Keep
public class EffectOPPaintExternEnable extends BaseEffectOperate {

    /**
     * Desired state; the same value is sent on every run of this instance.
     */
    private boolean enable;

    public EffectOPPaintExternEnable(int groupId, boolean enable) {
        super(107, groupId);
        this.enable = enable;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, this.groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.effectIndex = getEffectIndex();
        refreshEvent.groupId = getGroupId();
        return refreshEvent;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = Adapter4sdk.switchPaintExternEnable(engine.getQStoryboard(), this.effectIndex, this.enable);
        // groupId is not sent to the adapter; only a result of 0 is success.
        return result == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}
