/*
 * Key frame of the Scale type holding a scale vector from the constructor's x, y and z and a
 * baseOffset vector that starts at 1, 1, 1. Unlike the position, rotation and anchor frames, it
 * sets its offset opcode to MUL, and its base of ones sits where those frames use zeros. Cloning
 * copies both vectors.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.keep.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KeyScaleInfo extends BaseKeyFrame {

    public Ve3DDataF scale;//当前帧缩放值

    //叠加偏移量
    public Ve3DDataF baseOffset = new Ve3DDataF(1f, 1f, 1f);//基础缩放值


    public KeyScaleInfo(int relativeTime, float x, float y, float z) {
        super(KeyFrameType.Scale, relativeTime);
        scale = new Ve3DDataF(x, y, z);
        // This is set after super, so it overrides the PLUS default assigned when the base field
        // initializes.
        offsetOpcodeType = KEYFRAME_COMMON_OFFSET_TYPE_MUL;
    }

    /**
     * Null gives null; a Throwable from any clone returns only the frames cloned before it.
     */
    public static List<KeyScaleInfo> cloneLists(List<KeyScaleInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<KeyScaleInfo> result = new ArrayList<>();
        try {
            for (KeyScaleInfo keyScaleInfo : lists) {
                result.add(keyScaleInfo.clone());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public KeyScaleInfo clone() throws CloneNotSupportedException {
        KeyScaleInfo keyScaleInfo = (KeyScaleInfo) super.clone();
        if (this.scale != null) {
            keyScaleInfo.scale = this.scale.clone();
        }
        if (baseOffset != null) {
            keyScaleInfo.baseOffset = baseOffset.clone();
        }
        return keyScaleInfo;
    }

    @Override
    public String toString() {
        return "KeyScaleInfo{" +
                "scale=" + scale +
                ", baseOffset=" + baseOffset +
                ", keyFrameType=" + keyFrameType +
                ", relativeTime=" + relativeTime +
                ", isCurvePath=" + isCurvePath +
                ", mKeyBezierCurve=" + mKeyBezierCurve +
                ", offsetOpcodeType=" + offsetOpcodeType +
                '}';
    }

    private static final long serialVersionUID = 3452491679702332622L;
}
