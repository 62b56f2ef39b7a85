/*
 * Key frame for the Alpha type carrying an int alpha and an int baseValue, both starting at 100;
 * the constructor overwrites alpha, while baseValue keeps 100 until it is set directly.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.keep.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KeyAlphaInfo extends BaseKeyFrame{

    //当前关键帧的alpha值
    public int alpha = 100;
    public int baseValue = 100;

    public KeyAlphaInfo(int relativeTime, int alpha) {
        super(KeyFrameType.Alpha, relativeTime);
        this.alpha = alpha;
    }

    /**
     * Returns null for a null list, otherwise a new ArrayList of clones in the same order; if any
     * clone throws, the copies made so far are returned.
     */
    public static List<KeyAlphaInfo> cloneLists(List<KeyAlphaInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<KeyAlphaInfo> result = new ArrayList<>();
        try {
            for (KeyAlphaInfo keyInfo : lists) {
                result.add(keyInfo.clone());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public KeyAlphaInfo clone() throws CloneNotSupportedException {
        // Only int fields are added here, so the base clone, which also clones the curve, is
        // enough.
        return (KeyAlphaInfo) super.clone();
    }

    @Override
    public String toString() {
        return "KeyAlphaInfo{" +
                "alpha=" + alpha +
                ", baseOffset=" + baseValue +
                ", keyFrameType=" + keyFrameType +
                ", relativeTime=" + relativeTime +
                ", isCurvePath=" + isCurvePath +
                ", mKeyBezierCurve=" + mKeyBezierCurve +
                ", offsetOpcodeType=" + offsetOpcodeType +
                '}';
    }

    private static final long serialVersionUID = 7540478720167789372L;
}
