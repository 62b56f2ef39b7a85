/*
 * Key frame of the AnchorOffset type holding two Ve3DDataF values: the frame's own anchorOffset,
 * built from the constructor's x, y and z, and a baseOffset that starts at 0, 0, 0. The offset
 * opcode stays at the base default PLUS. Cloning copies both vectors through their clone method,
 * so the copy does not hold this frame's vector references.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.keep.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KeyAnchorOffset extends BaseKeyFrame {


    public Ve3DDataF anchorOffset;//当前帧锚点偏移
    //叠加偏移量
    public Ve3DDataF baseOffset = new Ve3DDataF(0, 0, 0);//基础锚点偏移值

    public KeyAnchorOffset(int relativeTime, float x, float y, float z) {
        super(KeyFrameType.AnchorOffset, relativeTime);
        anchorOffset = new Ve3DDataF(x, y, z);
    }

    /**
     * Null in gives null out; otherwise each frame is cloned in list order, and a Throwable from
     * any clone ends the loop and returns the partial list.
     */
    public static List<KeyAnchorOffset> cloneLists(List<KeyAnchorOffset> lists) {
        if (lists == null) {
            return null;
        }
        List<KeyAnchorOffset> result = new ArrayList<>();
        try {
            for (KeyAnchorOffset keyAnchorOffset : lists) {
                result.add(keyAnchorOffset.clone());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public KeyAnchorOffset clone() throws CloneNotSupportedException {
        KeyAnchorOffset keyAnchorOffset = (KeyAnchorOffset) super.clone();
        // These null checks let a frame whose vectors were set to null still clone.
        if (anchorOffset != null) {
            keyAnchorOffset.anchorOffset = anchorOffset.clone();
        }
        if (baseOffset != null) {
            keyAnchorOffset.baseOffset = baseOffset.clone();
        }

        return keyAnchorOffset;
    }

    @Override
    public String toString() {
        return "KeyAnchorOffset{" +
                "anchorOffset=" + anchorOffset +
                ", baseOffset=" + baseOffset +
                ", keyFrameType=" + keyFrameType +
                ", relativeTime=" + relativeTime +
                ", isCurvePath=" + isCurvePath +
                ", mKeyBezierCurve=" + mKeyBezierCurve +
                ", offsetOpcodeType=" + offsetOpcodeType +
                '}';
    }

    private static final long serialVersionUID = -930546574707557970L;
}
