/*
 * Applies subtitle shadow settings by delegating to the multi-subtitle shadow operation, passing 0
 * as its second argument.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.ShadowInfo;

@Keep
public class EffectOPSubtitleShadow extends EffectOPMultiSubtitleShadow {

    public EffectOPSubtitleShadow(int groupId, ShadowInfo shadowInfo) {
        super(groupId, 0, shadowInfo);
    }
}
