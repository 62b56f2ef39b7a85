/*
 * Holds a lyric file path paired with a numeric id. The copy constructor and save copy both fields
 * from another instance, and clone makes a field-for-field copy.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/**
 * 音频歌词信息
 */
@Keep
public class AudioLyric implements Serializable, Cloneable {

    private static final long serialVersionUID = -836350018105101146L;

    /**
     * 歌词文件路径
     */
    private String lyricPath;

    /**
     * 歌词Ttid
     */
    private long lyricTtid;

    /**
     * A null argument leaves the fields at their defaults, a null path and a zero id, because save
     * returns at once on null.
     */
    public AudioLyric(AudioLyric lyric) {
        this.save(lyric);
    }

    /**
     * @param lyricPath 歌词文件路径
     * @param lyricTtid 歌词Ttid
     */
    public AudioLyric(String lyricPath, long lyricTtid) {
        this.lyricPath = lyricPath;
        this.lyricTtid = lyricTtid;
    }

    public AudioLyric clone() throws CloneNotSupportedException {
        AudioLyric clone = (AudioLyric) super.clone();
        return clone;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public long getLyricTtid() {
        return lyricTtid;
    }

    public void save(AudioLyric data) {
        if (data == null)
            return;

        this.lyricPath = data.lyricPath;
        this.lyricTtid = data.lyricTtid;

    }

    @Override
    public String toString() {
        // The id is printed under the label subtitleTtid, so searches of log output should use
        // that label.
        return "AudioLyric{" +
                "lyricPath='" + lyricPath + '\'' +
                ", subtitleTtid=" + lyricTtid +
                '}';
    }

}
