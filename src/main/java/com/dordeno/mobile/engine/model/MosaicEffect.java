/*
 * Mosaic effect built on AnimEffect that owns one MosaicInfo object, created with the effect and
 * then updated in place instead of replaced. Callers holding the object from getMosaicInfo
 * therefore keep seeing the current values.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.MosaicInfo;

@Keep
public class MosaicEffect extends AnimEffect {

    private static final long serialVersionUID = -746826890097869708L;
    // specific fields

    private MosaicInfo mosaicInfo = new MosaicInfo();

    /**
     * Returns the live object; edits through it change this effect.
     */
    public MosaicInfo getMosaicInfo() {
        return mosaicInfo;
    }

    /**
     * Passes the argument to save on the existing object rather than replacing the field.
     */
    public void setMosaicInfo(MosaicInfo mosaicInfo) {
        this.mosaicInfo.save(mosaicInfo);
    }

    /**
     * After the parent clone the copy would share mosaicInfo with this effect, so it gets its own
     * clone instead.
     */
    @Override
    public MosaicEffect clone() throws CloneNotSupportedException {
        MosaicEffect clone = (MosaicEffect) super.clone();
        if (null != this.mosaicInfo) {
            clone.mosaicInfo = this.mosaicInfo.clone();
        }
        return clone;
    }

    /**
     * Prints the mosaic info first, then the inherited fields; the keyframe info is labelled
     * keyFrameRanges.
     */
    @Override
    public String toString() {
        return "MosaicEffect{" +
                "mosaicInfo=" + mosaicInfo +
                ", keyFrameRanges=" + mEffectKeyFrameInfo +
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
                '}';
    }
}
