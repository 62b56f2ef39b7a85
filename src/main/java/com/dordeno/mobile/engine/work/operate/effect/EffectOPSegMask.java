/*
 * Sets the segmentation mask bitmap of one effect through Adapter4sdk.setEffectSegMask, first
 * reading the current mask to decide the change flag passed to the setter. Success means the
 * setter returns 0; the effect is then marked updated and the player refreshes that single effect
 * by group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 设置特效的抠像背景图
 */
@Keep
public class EffectOPSegMask extends BaseEffectOperate {
    private Bitmap segMask;
    /**
     * Starts true and is set to false when an old and a new mask both exist; nothing sets it back,
     * so it stays false for later runs of the same instance.
     */
    private boolean isSegMaskChange = true;

    public EffectOPSegMask(int groupId, int index, Bitmap segMask) {
        super(groupId, index);
        this.segMask = segMask;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPSegMask_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    protected boolean handleOperate(IEngine engine) {
        Bitmap oldSegMask = Adapter4sdk.getEffectSegMaskInfo(engine.getQStoryboard(), groupId, effectIndex);
        // Examples: no old mask with a new one keeps true; old and new both present gives false; a
        // null new mask keeps true.
        if (oldSegMask != null && segMask != null) {
            isSegMaskChange = false;
        }
        return Adapter4sdk.setEffectSegMask(engine.getQStoryboard(), groupId, effectIndex, segMask, isSegMaskChange) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public Bitmap getSegMask() {
        return segMask;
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
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        return refreshEvent;
    }
}
