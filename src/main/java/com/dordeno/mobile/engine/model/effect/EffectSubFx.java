/*
 * Describes a sub effect: a resource path, a numeric kind, a timeline range and a disabled flag.
 * The copy constructor and save copy another instance and give this object its own range, while
 * clone and cloneLists make shallow copies that share the range with the source.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sub特效模型
 */
@Keep
public class EffectSubFx implements Serializable, Cloneable {

    private static final long serialVersionUID = -2604643137549653455L;

    private String subFxPath;

    private int subType;

    private VeRange destRange;

    public boolean disable;

    public EffectSubFx() {
    }

    public EffectSubFx(EffectSubFx effectSubFx) {
        this.save(effectSubFx);
    }

    /**
     * @param subFxPath subFx资源路径
     * @param subType   subFx资源类型
     * @param destRange subFx在时间轴的位置
     */
    public EffectSubFx(String subFxPath, int subType, VeRange destRange) {
        this.subFxPath = subFxPath;
        this.subType = subType;
        this.destRange = destRange;
    }

    /**
     * Returns null for a null list, and otherwise a new list of clones. Any exception, such as one
     * from a null element, ends the copying silently, so the result holds only the elements cloned
     * before that point.
     */
    public static List<EffectSubFx> cloneLists(List<EffectSubFx> dataList) {
        if (dataList == null) {
            return null;
        }

        List<EffectSubFx> list = new ArrayList<>();

        try {
            for (EffectSubFx data : dataList) {
                list.add(data.clone());
            }
        } catch (Throwable e) {
        }

        return list;
    }

    public EffectSubFx clone() throws CloneNotSupportedException {
        EffectSubFx clone = (EffectSubFx) super.clone();
        return clone;
    }


    public VeRange getDestRange() {
        return destRange;
    }

    public String getSubFxPath() {
        return subFxPath;
    }

    public int getSubType() {
        return subType;
    }

    public void save(EffectSubFx data) {
        if (data == null)
            return;
        this.subFxPath = data.subFxPath;
        this.subType = data.subType;
        // Building a new range here keeps later edits to the source's range from reaching this
        // instance.
        this.destRange = new VeRange(data.destRange);
        this.disable = data.disable;
    }

    @Override
    public String toString() {
        return "EffectSubFx{" +
                "subFxPath='" + subFxPath + '\'' +
                ", subType=" + subType +
                ", destRange=" + destRange +
                ", disable=" + disable +
                '}';
    }
}
