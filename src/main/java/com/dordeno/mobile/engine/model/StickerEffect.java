/*
 * Sticker effect that adds no fields to AnimEffect and only narrows the return types of clone and
 * toString.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class StickerEffect extends AnimEffect {

    private static final long serialVersionUID = -6446541554149107721L;

    /**
     * Adds nothing to the parent clone, so the copy is only as deep as AnimEffect.clone makes it.
     */
    @Override
    public StickerEffect clone() throws CloneNotSupportedException {
        StickerEffect clone = (StickerEffect) super.clone();

        return clone;
    }

    /**
     * Prints the inherited fields; the keyframe info is labelled keyFrameRanges.
     */
    @Override
    public String toString() {
        return "StickerEffect{" +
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
                '}';
    }
}
