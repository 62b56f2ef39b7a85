/*
 * Shared base for effect operations that also carry a textIndex, which selects one text within the
 * addressed effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public abstract class BaseSubtitleOperate extends BaseEffectOperate {

    protected int textIndex;

    public BaseSubtitleOperate(int groupId, int index, int textIndex) {
        super(groupId, index);
        this.textIndex = textIndex;
    }

    public int getTextIndex() {
        return textIndex;
    }
}
