/*
 * Sets subtitle font through the multi-subtitle font operation, with a fixed 0 second argument.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class EffectOPSubtitleFont extends EffectOPMultiSubtitleFont {
    public EffectOPSubtitleFont(int groupId, String font) {
        super(groupId, 0, font);
    }
}
