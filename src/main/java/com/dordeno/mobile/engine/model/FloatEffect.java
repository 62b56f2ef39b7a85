/*
 * Abstract effect that adds an alpha value, a flip setting and position info to BaseEffect, and
 * gives the copy its own position info when cloned.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;

@Keep
public  abstract class FloatEffect extends BaseEffect {
    private static final long serialVersionUID = 2746615743571669924L;

    @Keep
    public enum Mirror {
        EFFECT_FLIP_NONE,
        EFFECT_FLIP_X,
        EFFECT_FLIP_Y,
        EFFECT_FLIP_XY
    }

    public int alpha = 100;
    public Mirror mMirror = Mirror.EFFECT_FLIP_NONE;

    public EffectPosInfo mEffectPosInfo = new EffectPosInfo();

    /**
     * The enum constant can be shared; only the position info needs its own copy, and a null one
     * stays null.
     */
    @Override
    public FloatEffect clone() throws CloneNotSupportedException{
        FloatEffect copy = (FloatEffect) super.clone();
        copy.mMirror = this.mMirror;
        if(null != this.mEffectPosInfo) {
            copy.mEffectPosInfo = this.mEffectPosInfo.clone();
        }
        return copy;
    }
}
