/*
 * Key frame of the Attribute type holding one double attrValue set by the constructor, with no
 * offset fields of its own.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.keep.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KeyAttributeInfo extends BaseKeyFrame{

    public double attrValue;

    public KeyAttributeInfo(int relativeTime, double attrValue) {
        super(KeyFrameType.Attribute, relativeTime);
        this.attrValue = attrValue;
    }

    /**
     * Returns null for null input, an empty list for an empty one, and otherwise one clone per
     * element in order; a Throwable stops the copy, and the list built so far is returned.
     */
    public static List<KeyAttributeInfo> cloneLists(List<KeyAttributeInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<KeyAttributeInfo> result = new ArrayList<>();
        try {
            for (KeyAttributeInfo keyInfo : lists) {
                result.add(keyInfo.clone());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public KeyAttributeInfo clone() throws CloneNotSupportedException {
        // The double field is copied by the base clone, which also clones the Bezier curve.
        return (KeyAttributeInfo) super.clone();
    }

    @Override
    public String toString() {
        return "KeyAttributeInfo{" +
                "attrValue=" + attrValue +
                ", keyFrameType=" + keyFrameType +
                ", relativeTime=" + relativeTime +
                ", isCurvePath=" + isCurvePath +
                ", mKeyBezierCurve=" + mKeyBezierCurve +
                ", offsetOpcodeType=" + offsetOpcodeType +
                '}';
    }

    private static final long serialVersionUID = 7279087464576806600L;
}
