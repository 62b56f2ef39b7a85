/*
 * Records one clip key frame: a centre point, width and height ratios and a rotation at a relative
 * time. The constructor tags the frame as KeyFrameType.Clip and hands that tag and relativeTime to
 * BaseKeyFrame, which holds relativeTime. This class holds the five geometry values.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.keyframe.BaseKeyFrame;

@Keep
public class ClipKeyFrameInfo extends BaseKeyFrame {
    private static final long serialVersionUID = -396067875770072266L;
    public int centerX;
    public int centerY;
    public float widthRatio;
    public float heightRatio;
    public float rotation;

    public ClipKeyFrameInfo(int centerX, int centerY, float widthRatio, float heightRatio, float rotation, int relativeTime) {
        super(KeyFrameType.Clip, relativeTime);
        this.centerX = centerX;
        this.centerY = centerY;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.rotation = rotation;
    }

    @Override
    public ClipKeyFrameInfo clone() throws CloneNotSupportedException {
        // All five fields declared here are primitives, so this method adds no copying beyond what
        // super.clone does.
        ClipKeyFrameInfo keyFrameModel = (ClipKeyFrameInfo) super.clone();
        return keyFrameModel;
    }

    @Override
    public String toString() {
        return "ClipKeyFrameModel{" +
                "centerX=" + centerX +
                ", centerY=" + centerY +
                ", widthRatio=" + widthRatio +
                ", heightRatio=" + heightRatio +
                ", rotation=" + rotation +
                ", relativeTime=" + relativeTime +
                '}';
    }
}
