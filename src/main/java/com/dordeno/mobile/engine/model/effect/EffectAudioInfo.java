/*
 * Keeps the settings of an audio layer: a music string, a loop flag, tone, speed, a fade-in and a
 * fade-out setting, and optional lyric info. The two fade objects are created with each instance,
 * and neither the setters nor save replace them; they copy durations into them, while the lyric is
 * replaced or cleared. clone deep-copies the fades and the lyric, so the copy shares no nested
 * object with the source.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/**
 * 音频层数据模型
 */
@Keep
public class EffectAudioInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = -7273964368005791381L;

    /**
     * 音乐信息，不为null
     */
    private String musicMsg = "";

    /**
     * 是否重复使用音乐(是否循环播放音乐)
     */
    public boolean isRepeat = true;

    /**
     * 音调
     */
    public float soundTone = 0;

    /**
     * 播放速度
     */
    public float timeScale = 1;

    /**
     * 音频淡入淡出配置信息
     */
    private AudioFade audioFadeIn = new AudioFade(AudioFade.Type.FadeIn, 0);

    private AudioFade audioFadeOut = new AudioFade(AudioFade.Type.FadeOut, 0);

    /**
     * 音乐歌词信息
     */
    private AudioLyric audioLyric = null;

    public EffectAudioInfo() {
    }

    /**
     * Field initializers run before save, so the fade objects already exist when their durations
     * are copied; a null argument leaves every default in place.
     */
    public EffectAudioInfo(EffectAudioInfo data) {
        this.save(data);
    }

    public EffectAudioInfo clone() throws CloneNotSupportedException {
        EffectAudioInfo clone = (EffectAudioInfo) super.clone();
        if (audioFadeIn != null) {
            clone.audioFadeIn = audioFadeIn.clone();
        }
        if (audioFadeOut != null) {
            clone.audioFadeOut = audioFadeOut.clone();
        }
        if (audioLyric != null) {
            clone.audioLyric = audioLyric.clone();
        }
        return clone;
    }

    public AudioFade getAudioFadeIn() {
        return audioFadeIn;
    }

    public AudioFade getAudioFadeOut() {
        return audioFadeOut;
    }

    public AudioLyric getAudioLyric() {
        return audioLyric;
    }

    public String getMusicMsg() {
        return musicMsg;
    }

    public void save(EffectAudioInfo data) {
        if (data == null)
            return;
        // A null music string in the source is replaced by an empty one in the source itself as
        // well as here, which keeps musicMsg non-null in both objects.
        if (data.musicMsg == null) {
            data.musicMsg = "";
        }
        this.musicMsg = data.musicMsg;
        this.soundTone = data.soundTone;
        this.isRepeat = data.isRepeat;
        this.timeScale = data.timeScale;
        this.audioFadeIn.save(data.audioFadeIn);
        this.audioFadeOut.save(data.audioFadeOut);
        // The lyric is copied into a new object rather than shared, and a source without a lyric
        // clears the one held here.
        if (data.audioLyric != null) {
            this.audioLyric = new AudioLyric(data.audioLyric);
        } else {
            this.audioLyric = null;
        }

    }

    public void setAudioFadeIn(AudioFade audioFadeIn) {
        this.audioFadeIn.save(audioFadeIn);
    }

    public void setAudioFadeOut(AudioFade audioFadeOut) {
        this.audioFadeOut.save(audioFadeOut);
    }

    /**
     * Unlike save, this stores the given lyric object itself, so later changes to that object show
     * through here.
     */
    public void setAudioLyric(AudioLyric audioLyric) {
        this.audioLyric = audioLyric;
    }

    public void setMusicMsg(String musicMsg) {
        if (musicMsg == null)
            musicMsg = "";
        this.musicMsg = musicMsg;
    }

    @Override
    public String toString() {
        return "EffectAudioInfo{" +
                "musicMsg='" + musicMsg + '\'' +
                ", isRepeat=" + isRepeat +
                ", soundTone=" + soundTone +
                ", timeScale=" + timeScale +
                ", audioFadeIn=" + audioFadeIn +
                ", audioFadeOut=" + audioFadeOut +
                ", audioLyric=" + audioLyric +
                '}';
    }
}
