/*
 * Sets subtitle text through the multi-subtitle text operation, with a fixed 0 second argument.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class EffectOPSubtitleText extends EffectOPMultiSubtitleText {

    public EffectOPSubtitleText(int groupId, String text) {
        super(groupId, 0, text);
    }
}
