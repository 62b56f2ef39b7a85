/*
 * Sets subtitle bold through the multi-subtitle bold operation, with a fixed 0 second argument.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class EffectOPSubtitleBlod extends EffectOPMultiSubtitleBlod {
    public EffectOPSubtitleBlod(int groupId, boolean bold) {
        super(groupId, 0, bold);
    }
}
