/*
 * Pairs an overlay image path with a layer level, both public and both set by the constructor. A
 * String cannot be changed and level is a primitive, so the shallow clone can be edited without
 * touching the source.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/**
 * 叠加图像的素材
 * 叠加图像带有层级
 */
@Keep
public class EffectOverlayInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = -7367889269959906998L;

    public String overlayPath;

    public int level;

    /**
     * @param overlayPath 叠加图片路径
     * @param level       叠加的层级
     */
    public EffectOverlayInfo(String overlayPath, int level) {
        this.overlayPath = overlayPath;
        this.level = level;
    }

    public EffectOverlayInfo clone() throws CloneNotSupportedException {
        EffectOverlayInfo clone = (EffectOverlayInfo) super.clone();
        return clone;
    }

    @Override
    public String toString() {
        return "EffectOverlayInfo{" +
                "overlayPath='" + overlayPath + '\'' +
                ", level=" + level +
                '}';
    }
}
