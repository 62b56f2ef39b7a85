/*
 * Animated group effect that adds a segmentation-mask flag and an effect count to AnimEffect. Its
 * toString prints these together with many inherited fields.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class AeGroupEffect extends AnimEffect {

    /**
     * Fixed so that serialized instances stay readable; changing it breaks deserialization of
     * saved data.
     */
    private static final long serialVersionUID = 123568006573947834L;

    public boolean isHadSegMask = false;
    public int effectCount;


    @Override
    public String toString() {
        // Prints mEffectKeyFrameInfo under the label keyFrameRanges.
        return "AeGroupEffect{" +
                "keyFrameRanges=" + mEffectKeyFrameInfo +
                ", mEffectOverlayInfo=" + mEffectOverlayInfo +
                ", mEffectMaskInfo=" + mEffectMaskInfo +
                ", mEffectChromaInfo=" + mEffectChromaInfo +
                ", mFilterInfo=" + mFilterInfo +
                ", mParamAdjust=" + mParamAdjust +
                ", mEffectSubFxList=" + mEffectSubFxList +
                ", alpha=" + alpha +
                ", mEffectPosInfo=" + mEffectPosInfo +
                ", uniqueId='" + uniqueId + '\'' +
                ", groupId=" + groupId +
                ", mEffectPath='" + mEffectPath + '\'' +
                ", isApplyByTheme=" + isApplyByTheme +
                ", srcRange=" + srcRange +
                ", trimRange=" + trimRange +
                ", destRange=" + destRange +
                ", effectLayerId=" + effectLayerId +
                ", isHadAudio=" + isHadAudio +
                ", audioVolume=" + audioVolume +
                ", isHadSegMask=" + isHadSegMask +
                ", effectCount=" + effectCount +
                '}';
    }

    /**
     * The two added fields are primitives, so the field copy made by Object.clone covers them. The
     * deep copying is done by AnimEffect.clone.
     */
    public AeGroupEffect clone() throws CloneNotSupportedException {
        AeGroupEffect copy = (AeGroupEffect) super.clone();
        return copy;
    }
}
