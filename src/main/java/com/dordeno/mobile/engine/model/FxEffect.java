/*
 * General effect that adds no fields of its own to BaseEffect and only narrows the return types of
 * clone and toString.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;

// 通用特效
@Keep
public class FxEffect extends BaseEffect {
    private static final long serialVersionUID = 1776574690235534353L;

    /**
     * Adds nothing to the parent clone, so any deep copying comes from the parent classes.
     */
    @Override
    public FxEffect clone() throws CloneNotSupportedException {
        FxEffect clone = (FxEffect) super.clone();

        return clone;
    }

    /**
     * Prints only the inherited fields.
     */
    @Override
    public String toString() {
        return "FxEffect{" +
                "uniqueId='" + uniqueId + '\'' +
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
