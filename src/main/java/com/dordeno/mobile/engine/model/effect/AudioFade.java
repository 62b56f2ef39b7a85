/*
 * Holds one audio fade setting: a fade kind fixed when the object is built and a duration that can
 * change. save copies only the duration from another instance, so the kind stays as built, while
 * clone copies both fields.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/**
 * 音频淡入淡出配置信息
 */
@Keep
public class AudioFade implements Serializable, Cloneable {


    private static final long serialVersionUID = -9096106457992840108L;

    private Type type;

    /**
     * 淡入淡出时长
     */
    public int duration;

    public AudioFade(Type type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public AudioFade clone() throws CloneNotSupportedException {
        AudioFade clone = (AudioFade) super.clone();
        clone.type = this.type;
        return clone;
    }

    public Type getType() {
        return type;
    }

    /**
     * Only duration is copied, so the kind is left unchanged; a null argument leaves this instance
     * as it was.
     */
    public void save(AudioFade data) {
        if (data == null)
            return;

        duration = data.duration;

    }

    @Override
    public String toString() {
        return "AudioFade{" +
                "type=" + type +
                ", duration=" + duration +
                '}';
    }

    @Keep
    public enum Type {
        /**
         * 淡入
         */
        FadeIn,
        /**
         * 淡出
         */
        FadeOut,
    }

}
