/*
 * Base for operations on one clip, keeping the clip index given at construction for subclasses and
 * callers.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.work.BaseOperate;

public abstract class BaseClipOperate extends BaseOperate {
    //剪辑index
    protected int clipIndex = -1;

    public BaseClipOperate(int clipIndex) {
        // Replaces the field's -1 default, since this is the only constructor.
        this.clipIndex = clipIndex;
    }

    public int getClipIndex() {
        return clipIndex;
    }

}
