/*
 * Groups the keyframe lists for an effect's position, anchor offset, scale, rotation and alpha,
 * and each list starts empty. clone builds new lists through each keyframe type's cloneLists.
 * isHadKeyFrame builds on isHadLocationKeyFrame, which checks every list except alpha, and then
 * adds the alpha check.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAlphaInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAnchorOffset;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyPosInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyRotationInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyScaleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 特效关键帧
 * 包括当前支持的所有关键帧操作
 */
@Keep
public class EffectKeyFrameInfo implements Serializable, Cloneable {


    private static final long serialVersionUID = 7860628204566863727L;

    public List<KeyPosInfo> positionList = new ArrayList<>();
    public List<KeyAnchorOffset> anchorOffsetList = new ArrayList<>();
    public List<KeyScaleInfo> scaleList = new ArrayList<>();
    public List<KeyRotationInfo> rotationList = new ArrayList<>();
    public List<KeyAlphaInfo> alphaList = new ArrayList<>();

    public EffectKeyFrameInfo() {
    }

    /**
     * Stores the given lists themselves rather than copies, so the caller and this object share
     * them. Any of them may be null, and both the queries and clone handle that.
     */
    public EffectKeyFrameInfo(List<KeyPosInfo> positionList, List<KeyAnchorOffset> anchorOffsetList, List<KeyScaleInfo> scaleList, List<KeyRotationInfo> rotationList, List<KeyAlphaInfo> alphaList) {
        this.positionList = positionList;
        this.anchorOffsetList = anchorOffsetList;
        this.scaleList = scaleList;
        this.rotationList = rotationList;
        this.alphaList = alphaList;
    }

    /**
     * A null list stays null in the clone, because the shallow copy already holds that null.
     */
    public EffectKeyFrameInfo clone() throws CloneNotSupportedException {
        EffectKeyFrameInfo clone = (EffectKeyFrameInfo) super.clone();
        if (this.positionList != null)
            clone.positionList = KeyPosInfo.cloneLists(this.positionList);
        if (this.anchorOffsetList != null)
            clone.anchorOffsetList = KeyAnchorOffset.cloneLists(this.anchorOffsetList);
        if (this.scaleList != null)
            clone.scaleList = KeyScaleInfo.cloneLists(this.scaleList);
        if (this.rotationList != null)
            clone.rotationList = KeyRotationInfo.cloneLists(this.rotationList);
        if (this.alphaList != null)
            clone.alphaList = KeyAlphaInfo.cloneLists(this.alphaList);
        return clone;
    }

    /**
     * 是否有关键帧
     */
    public boolean isHadKeyFrame() {
        if (isHadLocationKeyFrame()) {
            return true;
        }
        // Alpha is checked only after the location lists, so an effect whose only entries are
        // alpha reaches this point and returns true.
        if (alphaList != null && alphaList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否有轨迹类型的
     */
    public boolean isHadLocationKeyFrame() {
        // A list counts only when it is non-null and non-empty. Position, scale, anchor offset and
        // rotation are checked in that order, and the first hit returns true; for example, an
        // object holding only one rotation entry returns true after three misses.
        if (positionList != null && positionList.size() > 0) {
            return true;
        }
        if (scaleList != null && scaleList.size() > 0) {
            return true;
        }
        if (anchorOffsetList != null && anchorOffsetList.size() > 0) {
            return true;
        }
        if (rotationList != null && rotationList.size() > 0) {
            return true;
        }
        return false;
    }


}
