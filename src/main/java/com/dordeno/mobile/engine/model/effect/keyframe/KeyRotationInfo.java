/*
 * Key frame of the Rotation type with a rotation vector from the constructor's x, y and z and a
 * baseOffset vector starting at 0, 0, 0; the offset opcode stays at the base default PLUS. Cloning
 * copies both vectors, so the copy does not hold the original's vector references.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.keep.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KeyRotationInfo extends BaseKeyFrame {


    public Ve3DDataF rotation;//当前帧旋转角度值
    //叠加偏移量
    public Ve3DDataF baseOffset = new Ve3DDataF(0, 0, 0);//基础旋转值

    public KeyRotationInfo(int relativeTime, float x, float y, float z) {
        super(KeyFrameType.Rotation, relativeTime);
        rotation = new Ve3DDataF(x, y, z);
    }

    /**
     * Returns null for null input; otherwise each frame is cloned in list order, and a Throwable
     * from any clone stops the loop, leaving a shorter list.
     */
    public static List<KeyRotationInfo> cloneLists(List<KeyRotationInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<KeyRotationInfo> result = new ArrayList<>();
        try {
            for (KeyRotationInfo keyRotationInfo : lists) {
                result.add(keyRotationInfo.clone());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public KeyRotationInfo clone() throws CloneNotSupportedException {
        KeyRotationInfo keyRotationInfo = (KeyRotationInfo) super.clone();
        // These null checks keep clone working when a caller has set either vector to null.
        if (rotation != null) {
            keyRotationInfo.rotation = rotation.clone();
        }
        if (baseOffset != null) {
            keyRotationInfo.baseOffset = baseOffset.clone();
        }
        return keyRotationInfo;
    }

    @Override
    public String toString() {
        return "KeyRotationInfo{" +
                "rotation=" + rotation +
                ", baseOffset=" + baseOffset +
                ", keyFrameType=" + keyFrameType +
                ", relativeTime=" + relativeTime +
                ", isCurvePath=" + isCurvePath +
                ", mKeyBezierCurve=" + mKeyBezierCurve +
                ", offsetOpcodeType=" + offsetOpcodeType +
                '}';
    }

    private static final long serialVersionUID = 2743999979444338970L;
}
