/*
 * Key frame of the Position type holding a center vector built from the constructor's x, y and z
 * and a baseOffset vector that starts at 0, 0, 0, with the base PLUS offset opcode left in place.
 * clone gives the copy its own clone of each vector, and cloneLists applies that to a whole list.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.keep.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KeyPosInfo extends BaseKeyFrame {


    public Ve3DDataF center;//当前帧位移
    //叠加偏移量
    public Ve3DDataF baseOffset = new Ve3DDataF(0, 0, 0);//基础位移值


    public KeyPosInfo(int relativeTime, float x, float y, float z) {
        super(KeyFrameType.Position, relativeTime);
        center = new Ve3DDataF(x, y, z);
    }

    /**
     * Null returns null; a Throwable from any clone ends the loop, and the partially filled list
     * is returned.
     */
    public static List<KeyPosInfo> cloneLists(List<KeyPosInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<KeyPosInfo> result = new ArrayList<>();
        try {
            for (KeyPosInfo keyPosInfo : lists) {
                result.add(keyPosInfo.clone());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public KeyPosInfo clone() throws CloneNotSupportedException {
        KeyPosInfo keyCenterInfo = (KeyPosInfo) super.clone();
        // Without these clones the copy would share the original's vectors, since super.clone
        // copies references.
        if (center != null) {
            keyCenterInfo.center = center.clone();
        }
        if (baseOffset != null) {
            keyCenterInfo.baseOffset = baseOffset.clone();
        }
        return keyCenterInfo;
    }

    @Override
    public String toString() {
        return "KeyPosInfo{" +
                "center=" + center +
                ", baseOffset=" + baseOffset +
                ", keyFrameType=" + keyFrameType +
                ", relativeTime=" + relativeTime +
                ", isCurvePath=" + isCurvePath +
                ", mKeyBezierCurve=" + mKeyBezierCurve +
                ", offsetOpcodeType=" + offsetOpcodeType +
                '}';
    }

    private static final long serialVersionUID = 3917170351913610084L;
}
