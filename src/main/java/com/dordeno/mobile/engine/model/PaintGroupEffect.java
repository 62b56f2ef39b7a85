/*
 * Paint effect on BaseEffect holding a list of paint layers, an external source string and a flag
 * for that source. Cloning gives the copy its own layer list.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.PaintLayer;

import java.util.ArrayList;
import java.util.List;

// 涂鸦贴纸
@Keep
public class PaintGroupEffect extends BaseEffect {
    private static final long serialVersionUID = 9203281546198782969L;
    // specific fields

    public List<PaintLayer> paintLayers = new ArrayList<>();
    public String externSource;
    /**
     * Starts false.
     */
    public boolean enableExtern = false;


    /**
     * Replaces the shared layer list with the copy from PaintLayer.cloneLists; the String and the
     * boolean need no separate copying.
     */
    @Override
    public PaintGroupEffect clone() throws CloneNotSupportedException {
        PaintGroupEffect clone = (PaintGroupEffect) super.clone();

        if(null != this.paintLayers) {
            clone.paintLayers = PaintLayer.cloneLists(this.paintLayers);
        }
        return clone;
    }

    /**
     * Prints the three added fields, then the inherited ones.
     */
    @Override
    public String toString() {
        return "PaintGroupEffect{" +
                "paintLayers=" + paintLayers +
                ", externSource='" + externSource + '\'' +
                ", enableExtern=" + enableExtern +
                ", uniqueId='" + uniqueId + '\'' +
                ", groupId=" + groupId +
                ", mEffectPath='" + mEffectPath + '\'' +
                ", isApplyByTheme=" + isApplyByTheme +
                ", srcRange=" + srcRange +
                ", trimRange=" + trimRange +
                ", destRange=" + destRange +
                ", effectLayerId=" + effectLayerId +
                ", isHadAudio=" + isHadAudio +
                ", audioVolume=" + audioVolume +
                '}';
    }
}
