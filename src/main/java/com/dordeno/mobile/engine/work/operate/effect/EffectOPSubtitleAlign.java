/*
 * Sets subtitle alignment through the multi-subtitle align operation, with a fixed 0 second
 * argument.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class EffectOPSubtitleAlign extends EffectOPMultiSubtitleAlign {
    public EffectOPSubtitleAlign(int groupId, int align) {
        super(groupId, 0, align);
    }
}
