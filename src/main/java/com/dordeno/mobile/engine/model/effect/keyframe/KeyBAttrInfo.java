/*
 * Key frame holding a boolean attrValue; it is tagged with the same Attribute type as
 * KeyAttributeInfo, so getKeyFrameType alone does not tell the two apart.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.keep.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KeyBAttrInfo extends BaseKeyFrame{

    public boolean attrValue;

    public KeyBAttrInfo(int relativeTime, boolean attrValue) {
        super(KeyFrameType.Attribute, relativeTime);
        this.attrValue = attrValue;
    }

    /**
     * Same pattern as the other cloneLists methods: null stays null, each element is cloned in
     * order, and a thrown Throwable returns the clones made before it.
     */
    public static List<KeyBAttrInfo> cloneLists(List<KeyBAttrInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<KeyBAttrInfo> result = new ArrayList<>();
        try {
            for (KeyBAttrInfo keyInfo : lists) {
                result.add(keyInfo.clone());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public KeyBAttrInfo clone() throws CloneNotSupportedException {
        // The boolean is copied by the base clone, so nothing more is needed.
        return (KeyBAttrInfo) super.clone();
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
