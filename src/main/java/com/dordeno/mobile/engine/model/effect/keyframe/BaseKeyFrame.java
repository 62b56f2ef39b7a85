/*
 * Holds the fields every key frame shares: a type tag fixed at construction, an int relativeTime,
 * a curve-path flag, an offset opcode and an optional Bezier curve. Subclasses pass their type tag
 * to the constructor and extend clone, which copies this base and gives the copy its own curve
 * clone. compareTo orders frames by relativeTime alone, so sorting a list of mixed subclasses puts
 * the earliest time first.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public abstract class BaseKeyFrame implements Serializable, Cloneable, Comparable<BaseKeyFrame> {

    public boolean isCurvePath;
    public int relativeTime;

    /**
     * Offset opcode values stored in offsetOpcodeType; the base default is PLUS, and
     * KeyScaleInfo's constructor switches itself to MUL.
     */
    public static final int KEYFRAME_COMMON_OFFSET_TYPE_PLUS = 0;
    public static final int KEYFRAME_COMMON_OFFSET_TYPE_MUL = 1;

    public int offsetOpcodeType = KEYFRAME_COMMON_OFFSET_TYPE_PLUS;

    protected KeyFrameType keyFrameType;

    public KeyBezierCurve mKeyBezierCurve;

    private static final long serialVersionUID = -2246409611844576196L;

    public BaseKeyFrame(KeyFrameType keyFrameType, int relativeTime) {
        this.keyFrameType = keyFrameType;
        this.relativeTime = relativeTime;
    }

    @Override
    public BaseKeyFrame clone() throws CloneNotSupportedException {
        BaseKeyFrame baseKeyInfo = (BaseKeyFrame) super.clone();
        if (keyFrameType != null) {
            baseKeyInfo.keyFrameType = keyFrameType;
        }
        // super.clone copies field references, so without this the copy and the original would
        // share one curve object.
        if (mKeyBezierCurve != null) {
            baseKeyInfo.mKeyBezierCurve = mKeyBezierCurve.clone();
        }
        return baseKeyInfo;
    }

    @Override
    public int compareTo(BaseKeyFrame baseKeyInfo) {
        // A null argument returns -1, which places this frame before null.
        if (baseKeyInfo == null) {
            return -1;
        }
        // Example: this frame at 500 and the argument at 200 gives 1, so this frame sorts after
        // it; equal times give 0.
        if (baseKeyInfo.relativeTime < this.relativeTime) {
            return 1;
        } else if (baseKeyInfo.relativeTime > this.relativeTime) {
            return -1;
        } else {
            return 0;
        }
    }

    @Keep
    public enum KeyFrameType {
        Position,//位移类型
        Rotation,//旋转类型
        Scale,//缩放类型
        AnchorOffset,//锚点偏移类型
        Alpha,//透明度
        MaskPos,//蒙板
        Attribute, Clip;
    }

    public KeyFrameType getKeyFrameType() {
        return keyFrameType;
    }

    @Override
    public String toString() {
        return "BaseKeyFrame{" +
                "keyFrameType=" + keyFrameType +
                ", relativeTime=" + relativeTime +
                ", isCurvePath=" + isCurvePath +
                ", mKeyBezierCurve=" + mKeyBezierCurve +
                '}';
    }
}
