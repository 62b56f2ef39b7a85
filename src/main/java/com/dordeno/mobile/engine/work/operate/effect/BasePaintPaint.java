/*
 * Shared base for paint operations on effects in group 107. Each operation targets a paint layer
 * either by index or by uuid and uses the default undo.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public abstract class BasePaintPaint extends BaseEffectOperate {
    protected int paintLayerIndex;
    protected String uuid;

    public BasePaintPaint(int effectIndex, int paintLayerIndex) {
        super(107, effectIndex);
        this.paintLayerIndex = paintLayerIndex;
    }

    /**
     * With this constructor paintLayerIndex stays 0; with the other one, uuid stays null.
     */
    public BasePaintPaint(int effectIndex, String uuid) {
        super(107, effectIndex);
        this.uuid = uuid;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public int getPaintLayerIndex() {
        return paintLayerIndex;
    }

    public String getUuid() {
        return uuid;
    }
}
