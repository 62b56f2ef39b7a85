/*
 * Moves a paint layer of an effect to a new position through Adapter4sdk.movePaintLayer,
 * succeeding only when the call returns 0. The target position is fixed at construction;
 * afterwards the effect is marked updated and the player refreshes that single effect by group and
 * index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 画笔图层 移动图层
 */
@Keep
public class EffectOPPaintMove extends BasePaintPaint {

    /**
     * Destination position for the layer, passed unchanged to the adapter; no range check is done
     * here.
     */
    private int toIndex;

    public EffectOPPaintMove(int groupId, int effectIndex, int toIndex) {
        super(groupId, effectIndex);
        this.toIndex = toIndex;
    }

    public EffectOPPaintMove(int groupId, String uuid, int toIndex) {
        super(groupId, uuid);
        this.toIndex = toIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // The source layer is the inherited paintLayerIndex; only toIndex is specific to this
        // class.
        return Adapter4sdk.movePaintLayer(engine.getQStoryboard(), effectIndex, paintLayerIndex, uuid, toIndex) == 0;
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
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.effectIndex = getEffectIndex();
        refreshEvent.groupId = getGroupId();
        return refreshEvent;
    }

}
