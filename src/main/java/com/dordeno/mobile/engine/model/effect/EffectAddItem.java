/*
 * Carries the values needed to insert an effect: a resource path, a trim range in the source, a
 * target range on the timeline, a layer id, position info and subtitle texts. It has no behavior
 * beyond toString, every field is public, and of the reference fields only the path starts
 * non-null, as an empty string.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 特效插入时需要导入的信息
 */
@Keep
public class EffectAddItem implements Serializable {

    private static final long serialVersionUID = -4683137183999163037L;

    /**
     * 特效资源路径
     */
    public String mEffectPath = "";
    /**
     * 特效源文件的裁剪范围
     */
    public VeRange trimRange;
    /**
     * 特效放置在时间轴上的目标位置
     */
    public VeRange destRange;

    public float effectLayerId = 0;

    public EffectPosInfo mEffectPosInfo;

    public List<String> subtitleTexts;

    @Override
    public String toString() {
        return "EffectAddItem{" +
                "mEffectPath='" + mEffectPath + '\'' +
                ", trimRange=" + trimRange +
                ", destRange=" + destRange +
                ", effectLayerId=" + effectLayerId +
                ", mEffectPosInfo=" + mEffectPosInfo +
                ", subtitleTexts=" + subtitleTexts +
                '}';
    }
}
