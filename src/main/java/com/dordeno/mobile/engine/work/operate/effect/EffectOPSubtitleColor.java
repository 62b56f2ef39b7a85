/*
 * Sets subtitle color through the multi-subtitle color operation, with a fixed 0 second argument.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class EffectOPSubtitleColor extends EffectOPMultiSubtitleColor {
    public EffectOPSubtitleColor(int groupId, int color) {
        super(groupId, 0, color);
    }
}
