/*
 * Holds shadow settings: an on/off flag, X and Y offsets and a blur radius stored as ratios
 * according to the field notes, and an int color. save copies another instance's values in, and
 * clone makes a copy.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class ShadowInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = -2052704248964566815L;

    /**
     * A new instance starts with the shadow off and 0.1 for both offsets and the blur ratio.
     */
    public boolean enable = false;
    public float shadowXShift = 0.1f;//投影X偏移量（比例）
    public float shadowYShift = 0.1f;//投影Y偏移量（比例）
    public int shadowColor = 0xAA000000;//投影颜色
    public float shadowBlurRadius = 0.1f;//模糊半径（比例）

    @Override
    public ShadowInfo clone() throws CloneNotSupportedException {
        return (ShadowInfo) super.clone();
    }

    /**
     * Copies all five fields in place; a null argument leaves this object unchanged.
     */
    public void save(ShadowInfo shadowInfo) {
        if (shadowInfo == null) {
            return;
        }
        this.enable = shadowInfo.enable;
        this.shadowXShift = shadowInfo.shadowXShift;
        this.shadowYShift = shadowInfo.shadowYShift;
        this.shadowColor = shadowInfo.shadowColor;
        this.shadowBlurRadius = shadowInfo.shadowBlurRadius;
    }


    @Override
    public String toString() {
        return "ShadowInfo{" +
                "enable=" + enable +
                ", mShadowXShift=" + shadowXShift +
                ", mShadowYShift=" + shadowYShift +
                ", mShadowColor=" + shadowColor +
                ", mShadowBlurRadius=" + shadowBlurRadius +
                '}';
    }
}
