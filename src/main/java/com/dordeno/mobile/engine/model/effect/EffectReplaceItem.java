/*
 * Carries the values needed to replace an effect: a resource path, a trim range in the source, a
 * target range on the timeline and position info. Unlike EffectAddItem it has no layer id or
 * subtitle texts, and of its reference fields only the path starts non-null, as an empty string.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/**
 * 特效替换时需要导入的信息
 */
@Keep
public class EffectReplaceItem implements Serializable {


    private static final long serialVersionUID = 657836099620062889L;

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


    public EffectPosInfo mEffectPosInfo;

    @Override
    public String toString() {
        return "EffectReplaceItem{" +
                "mEffectPath='" + mEffectPath + '\'' +
                ", trimRange=" + trimRange +
                ", destRange=" + destRange +
                ", mEffectPosInfo=" + mEffectPosInfo +
                '}';
    }
}
