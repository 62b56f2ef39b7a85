/*
 * Holds eleven image adjustment values and hands them out as one int array.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class ParamAdjust implements Serializable, Cloneable {
    private static final long serialVersionUID = -8197129777414230746L;
    /**
     * Each value starts at 50 except fade and noise, which start at 0.
     */
    public int brightness = 50;//亮度
    public int contrast = 50;//对比度
    public int sharpness = 50;//色锐
    public int saturation = 50;//饱和度
    public int temperature = 50;// 色温
    public int vignette = 50;//暗角
    public int hue = 50;//色角（色度）
    public int fade = 0;//褪色
    public int shadow = 50;//阴影
    public int highlight = 50;//高光
    public int noise = 0;//颗粒

    @Override
    public ParamAdjust clone() throws CloneNotSupportedException {
        ParamAdjust clipFutureAdjustData = (ParamAdjust) super.clone();
        return clipFutureAdjustData;
    }

    /**
     * Builds a new array on every call in a fixed order, so index 0 is brightness and index 10 is
     * noise. With the defaults it is 50,50,50,50,50,50,50,0,50,50,0. Changes to the returned array
     * do not reach the fields.
     */
    public int[] getParamAdjust() {
        return new int[]{brightness, contrast, sharpness, saturation, temperature,
                vignette, hue, fade, shadow, highlight, noise};
    }

    @Override
    public String toString() {
        return "ClipParamAdjust{" +
                "brightness=" + brightness +
                ", contrast=" + contrast +
                ", sharpness=" + sharpness +
                ", saturation=" + saturation +
                ", temperature=" + temperature +
                ", vignette=" + vignette +
                ", hue=" + hue +
                ", fade=" + fade +
                ", shadow=" + shadow +
                ", highlight=" + highlight +
                ", noise=" + noise +
                '}';
    }
}
