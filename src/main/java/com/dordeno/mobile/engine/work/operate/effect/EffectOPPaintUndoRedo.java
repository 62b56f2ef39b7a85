/*
 * Undoes or redoes the paint content of an effect layer through Adapter4sdk.undoRedoPaint, with
 * the direction fixed at construction. A return code of 0 counts as success; the effect is then
 * reported as updated, while the player only redraws the display rather than refreshing the single
 * effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 画笔图层 撤销和重做内容
 */
@Keep
public class EffectOPPaintUndoRedo extends BasePaintPaint {

    /**
     * True asks the adapter to undo the last paint step, false to redo it.
     */
    private boolean isUndo;

    public EffectOPPaintUndoRedo(int groupId, int effectIndex, boolean isUndo) {
        super(groupId, effectIndex);
        this.isUndo = isUndo;
    }

    public EffectOPPaintUndoRedo(int groupId, String uuid, boolean isUndo) {
        super(groupId, uuid);
        this.isUndo = isUndo;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return Adapter4sdk.undoRedoPaint(engine.getQStoryboard(), effectIndex, paintLayerIndex, uuid, isUndo) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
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
        // Unlike the modify data above, which names the group and effect, this event carries only
        // its refresh type.
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }
}
