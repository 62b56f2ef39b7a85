/*
 * Marks a watermark as a kind of FloatEffect and declares no fields of its own, so it keeps the
 * parent's state and copying. It only narrows clone's return type and prints the inherited fields
 * in toString.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class WaterMarkEffect extends FloatEffect {
    private static final long serialVersionUID = -3482301430653570271L;

    @Override
    public WaterMarkEffect clone() throws CloneNotSupportedException {
        // Whatever FloatEffect's clone copies is all this copy gets, since this class adds nothing
        // to copy.
        return (WaterMarkEffect) super.clone();
    }

    @Override
    public String toString() {
        return "WaterMarkEffect{" +
                "alpha=" + alpha +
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
