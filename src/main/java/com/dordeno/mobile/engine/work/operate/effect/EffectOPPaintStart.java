/*
 * Starts painting on an effect's paint layer with a given PaintItem via Adapter4sdk.startPaint,
 * succeeding on a return code of 0. It reports no model modification, only asks the player to
 * redraw the current display, and keeps the default undo behaviour.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.PaintItem;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 画笔图层 开启画笔
 */
@Keep
public class EffectOPPaintStart extends BasePaintPaint {
    private PaintItem paintItem;

    public EffectOPPaintStart(int groupId, int effectIndex, PaintItem paintItem) {
        super(groupId, effectIndex);
        this.paintItem = paintItem;
    }

    public EffectOPPaintStart(int groupId, String uuid, PaintItem paintItem) {
        super(groupId, uuid);
        this.paintItem = paintItem;
    }

    public PaintItem getPaintItem() {
        return paintItem;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return Adapter4sdk.startPaint(engine.getQStoryboard(), effectIndex, paintLayerIndex, uuid, paintItem) == 0;
    }

    @Override
    protected ModifyData getModifyData() {
        // Returning null reports no change to the effect data; only the display refresh below
        // follows this operation.
        return null;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        // A display-only refresh is sent with just its type, without a group or effect index.
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }
}
