/*
 * Effect whose only extra state is an EffectAudioInfo. clone gives the copy its own audio info,
 * and the setter writes into the held object instead of replacing it.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectAudioInfo;

@Keep
public class AudioEffect extends BaseEffect {

    private static final long serialVersionUID = -1787991277935954667L;

    /**
     * Starts non-null and is only ever replaced by clone, so getAudioInfo returns this object
     * unless a field copy set it otherwise.
     */
    private EffectAudioInfo mAudioInfo = new EffectAudioInfo();

    @Override
    public AudioEffect clone() throws CloneNotSupportedException {
        AudioEffect ret = (AudioEffect) super.clone();
        if (null != mAudioInfo) {
            ret.mAudioInfo = mAudioInfo.clone();
        }
        return ret;
    }

    /**
     * Returns the live object, so changes made through it change this effect.
     */
    public EffectAudioInfo getAudioInfo() {
        return mAudioInfo;
    }

    /**
     * Calls save on the held instance, so the field keeps the same object after the call.
     */
    public void setAudioInfo(EffectAudioInfo mAudioInfo) {
        this.mAudioInfo.save(mAudioInfo);
    }

    @Override
    public String toString() {
        return "AudioEffect{" +
                "mAudioInfo=" + mAudioInfo +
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
