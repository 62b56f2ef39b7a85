/*
 * Holds keying settings: an enable flag that starts true, a color int that starts at 0 and an
 * accuracy that starts at 1000. All three fields are primitives, so the shallow copy made by clone
 * is already independent of the source.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/**
 * 抠图信息
 */
@Keep
public class EffectChromaInfo implements Serializable, Cloneable {


    private static final long serialVersionUID = 9109697781822936790L;

    /**
     * enable 是否启用抠图
     */
    public boolean enable = true;

    /**
     * color 抠图颜色
     */
    public int color = 0;

    /**
     * accuracy 抠图精度
     */
    public int accuracy = 1000;

    public EffectChromaInfo() {
    }


    public EffectChromaInfo clone() throws CloneNotSupportedException {
        EffectChromaInfo clone = (EffectChromaInfo) super.clone();
        return clone;
    }


    @Override
    public String toString() {
        return "EffectChromaInfo{" +
                "enable=" + enable +
                ", color=" + color +
                ", accuracy=" + accuracy +
                '}';
    }
}
