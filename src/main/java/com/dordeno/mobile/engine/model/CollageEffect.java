/*
 * Collage effect built on AnimEffect, adding its own time scale, separate video and audio reverse
 * flags and the mask flag, all as public fields with defaults.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class CollageEffect extends AnimEffect {
    private static final long serialVersionUID = 123568006573947834L;
    /**
     * Starts at 1.0f; nothing here limits it.
     */
    public float timeScale = 1.0f;
    public boolean isVideoReverse = false;
    public boolean isAudioReverse = false;
    public boolean isHadSegMask = false;//是否带有智能抠图

    /**
     * Relies only on the parent clone: the four added fields are primitives, so the field-by-field
     * copy already makes them independent.
     */
    @Override
    public CollageEffect clone() throws CloneNotSupportedException {
        return (CollageEffect) super.clone();
    }

    /**
     * Prints the inherited fields and the four added ones; the keyframe info is labelled
     * keyFrameRanges.
     */
    @Override
    public String toString() {
        return "CollageEffect{" +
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
                ", timeScale=" + timeScale +
                ", isVideoReverse=" + isVideoReverse +
                ", isAudioReverse=" + isAudioReverse +
                ", isHadSegMask=" + isHadSegMask +
                '}';
    }
}
