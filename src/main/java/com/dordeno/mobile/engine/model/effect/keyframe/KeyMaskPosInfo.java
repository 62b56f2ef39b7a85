/*
 * Key frame of the MaskPos type storing a mask center and radii as four floats set by the
 * constructor.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.keep.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 蒙板的关键帧位置信息
 */
@Keep
public class KeyMaskPosInfo extends BaseKeyFrame {


    public float centerX;
    public float centerY;
    public float radiusX;
    public float radiusY;

    public KeyMaskPosInfo(int relativeTime, float centerX, float centerY, float radiusX, float radiusY) {
        super(KeyFrameType.MaskPos, relativeTime);
        this.centerX = centerX;
        this.centerY = centerY;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    /**
     * Null yields null; otherwise each element is cloned in order into a new ArrayList, and if a
     * clone throws, the list so far is returned.
     */
    public static List<KeyMaskPosInfo> cloneLists(List<KeyMaskPosInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<KeyMaskPosInfo> result = new ArrayList<>();
        try {
            for (KeyMaskPosInfo keyMaskPosInfo : lists) {
                result.add(keyMaskPosInfo.clone());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public KeyMaskPosInfo clone() throws CloneNotSupportedException {
        // All four fields are primitive floats, so the base clone, which also clones the Bezier
        // curve, covers them.
        KeyMaskPosInfo maskPosInfo = (KeyMaskPosInfo) super.clone();
        return maskPosInfo;
    }

    private static final long serialVersionUID = 7020305635083653355L;
}
