/*
 * Describes a mask on an effect: its shape kind, center, radii, rotation, softness, an invert flag
 * and keyframes for those values. The kind starts as MASK_NONE and the keyframe holder starts as
 * an empty MaskKeyFrameInfo. clone copies the plain values and deep-copies the keyframe holder,
 * and isHadKeyFrame reports keyframes by asking that holder.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/**
 * 蒙版数据模型
 */
@Keep
public class EffectMaskInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1910619871134426258L;

    /**
     * 蒙版类型
     */
    @Keep
    public enum MaskType {
        /**
         * 无效果
         */
        MASK_NONE,
        /**
         * 线性渐变
         */
        MASK_LINEAR,
        /**
         * 镜像
         */
        MASK_MIRROR,
        /**
         * 径向
         */
        MASK_RADIAL,
        /**
         * 矩形
         */
        MASK_RECTANGLE,
    }

    /**
     * maskType 蒙版类型
     */
    public MaskType maskType = MaskType.MASK_NONE;

    /**
     * centerX 蒙版中心点X坐标
     */
    public float centerX;

    /**
     * centerY 蒙版中心点Y坐标
     */
    public float centerY;

    /**
     * radiusY 蒙版尺寸大小Y方向
     */
    public float radiusY;

    /**
     * radiusX 蒙版尺寸大小X方向
     */
    public float radiusX;

    /**
     * rotation 蒙版旋转角度
     */
    public float rotation;

    /**
     * softness 蒙版羽化程度
     */
    public int softness;

    /**
     * reverse 蒙版是否反转
     */
    public boolean reverse;

    /**
     * This field starts non-null, but because it is public it can be set to null; clone and
     * isHadKeyFrame both check for that.
     */
    public MaskKeyFrameInfo maskKeyFrameInfo = new MaskKeyFrameInfo();

    public EffectMaskInfo clone() throws CloneNotSupportedException {
        EffectMaskInfo clone = (EffectMaskInfo) super.clone();
        // Enum constants are shared singletons, so copying the reference is enough.
        if (this.maskType != null) {
            clone.maskType = this.maskType;
        }
        if (this.maskKeyFrameInfo != null) {
            clone.maskKeyFrameInfo = this.maskKeyFrameInfo.clone();
        }
        return clone;
    }

    public boolean isHadKeyFrame() {
        // Returns false when the holder is null; otherwise returns true if any of the holder's
        // lists has an entry.
        return maskKeyFrameInfo != null && maskKeyFrameInfo.isHadKeyFrame();
    }

    @Override
    public String toString() {
        return "EffectMaskModel{" +
                "maskType=" + maskType +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", radiusY=" + radiusY +
                ", radiusX=" + radiusX +
                ", rotation=" + rotation +
                ", softness=" + softness +
                ", reverse=" + reverse +
                ", maskKeyFrameInfo=" + maskKeyFrameInfo +
                '}';
    }


}
