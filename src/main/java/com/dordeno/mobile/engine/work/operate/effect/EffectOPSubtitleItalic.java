/*
 * Sets subtitle italic through the multi-subtitle italic operation, with a fixed 0 second
 * argument.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class EffectOPSubtitleItalic extends EffectOPMultiSubtitleItalic {
    public EffectOPSubtitleItalic(int groupId, boolean italic) {
        super(groupId, 0, italic);
    }
}
