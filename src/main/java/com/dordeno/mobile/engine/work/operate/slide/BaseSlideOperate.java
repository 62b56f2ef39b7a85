/*
 * Abstract base for slide operations, none of which support undo.
 */
package com.dordeno.mobile.engine.work.operate.slide;

import com.dordeno.mobile.engine.work.BaseOperate;

/**
 * 幻灯片相关操作
 */
public abstract class BaseSlideOperate extends BaseOperate {

    /**
     * Marked final so no slide operation subclass can turn undo back on.
     */
    @Override
    public final boolean supportUndo() {
        return false;
    }
}
