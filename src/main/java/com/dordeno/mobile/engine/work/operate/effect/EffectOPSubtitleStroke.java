/*
 * Applies subtitle stroke settings by delegating to the multi-subtitle stroke operation, passing 0
 * as its second argument.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.StrokeInfo;

@Keep
public class EffectOPSubtitleStroke extends EffectOPMultiSubtitleStroke {
    public EffectOPSubtitleStroke(int groupId, StrokeInfo strokeInfo) {
        super(groupId, 0, strokeInfo);
    }
}
