/*
 * Holds stroke settings, a line-width ratio and an int color. An instance is created with defaults
 * or with both values, updated in place by save and copied by clone.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class StrokeInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 787425019132700380L;

    /**
     * The default ratio is 0, so a new instance has zero stroke width until a value is set.
     */
    public float strokeWPersent = 0;//描边线宽比例
    public int strokeColor = 0xFFFFFFFF;//描边颜色

    public StrokeInfo() {

    }

    public StrokeInfo(float strokeWPersent, int strokeColor) {
        this.strokeWPersent = strokeWPersent;
        this.strokeColor = strokeColor;
    }

    @Override
    public StrokeInfo clone() throws CloneNotSupportedException {
        return (StrokeInfo) super.clone();
    }

    /**
     * A null argument is ignored; otherwise both fields are overwritten.
     */
    public void save(StrokeInfo strokeInfo) {
        if (strokeInfo == null) {
            return;
        }
        this.strokeColor = strokeInfo.strokeColor;
        this.strokeWPersent = strokeInfo.strokeWPersent;
    }


    @Override
    public String toString() {
        return "StrokeInfo{" +
                "strokeWPersent=" + strokeWPersent +
                ", strokeColor=" + strokeColor +
                '}';
    }
}
