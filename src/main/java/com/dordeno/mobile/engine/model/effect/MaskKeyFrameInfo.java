/*
 * Groups the keyframe lists for a mask's position, rotation, softness and invert flag, and each
 * list starts empty. clone rebuilds each non-null list through the matching keyframe type's
 * cloneLists, and isHadKeyFrame reports whether any list holds an entry; EffectMaskInfo calls both
 * on the holder it owns. Rotation and softness use the same keyframe type, so only the list they
 * sit in tells them apart.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAttributeInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyBAttrInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyMaskPosInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 蒙版关键帧
 */

@Keep
public class MaskKeyFrameInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -3480041144662968851L;
    public List<KeyMaskPosInfo> maskPosList = new ArrayList<>();
    public List<KeyAttributeInfo> rotationList = new ArrayList<>();
    public List<KeyAttributeInfo> softnessList = new ArrayList<>();
    public List<KeyBAttrInfo> reverseList = new ArrayList<>();

    public MaskKeyFrameInfo() {
    }

    /**
     * Keeps the given lists themselves rather than copies, and accepts null for any of them.
     */
    public MaskKeyFrameInfo(List<KeyMaskPosInfo> maskPosList,
                            List<KeyAttributeInfo> rotationList,
                            List<KeyAttributeInfo> softnessList,
                            List<KeyBAttrInfo> reverseList) {
        this.maskPosList = maskPosList;
        this.rotationList = rotationList;
        this.softnessList = softnessList;
        this.reverseList = reverseList;
    }

    public MaskKeyFrameInfo clone() throws CloneNotSupportedException {
        MaskKeyFrameInfo clone = (MaskKeyFrameInfo) super.clone();
        // A null list stays null in the clone; rotation and softness both go through
        // KeyAttributeInfo.cloneLists.
        if (this.maskPosList != null)
            clone.maskPosList = KeyMaskPosInfo.cloneLists(this.maskPosList);
        if (this.rotationList != null)
            clone.rotationList = KeyAttributeInfo.cloneLists(this.rotationList);
        if (this.softnessList != null)
            clone.softnessList = KeyAttributeInfo.cloneLists(this.softnessList);
        if (this.reverseList != null)
            clone.reverseList = KeyBAttrInfo.cloneLists(this.reverseList);
        return clone;
    }

    public boolean isHadKeyFrame() {
        // The lists are checked in field order, and the first one that is non-null and non-empty
        // returns true; if every list is null or empty, the result is false.
        if (maskPosList != null && maskPosList.size() > 0) {
            return true;
        }
        if (rotationList != null && rotationList.size() > 0) {
            return true;
        }
        if (softnessList != null && softnessList.size() > 0) {
            return true;
        }
        if (reverseList != null && reverseList.size() > 0) {
            return true;
        }
        return false;
    }


}
