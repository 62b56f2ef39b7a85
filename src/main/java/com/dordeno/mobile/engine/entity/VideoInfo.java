/*
 * Serializable holder for a video's frame width, frame height and duration, with a readable
 * toString.
 */
package com.dordeno.mobile.engine.entity;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class VideoInfo implements Serializable {
    /**
     * Keeping this value fixed keeps previously serialized instances readable after the class
     * changes.
     */
    private static final long serialVersionUID = 4532897491954078801L;
    public int duration;
    public int frameHeight;
    public int frameWidth;

    public VideoInfo() {
    }

    public VideoInfo(int frameWidth, int frameHeight, int duration) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "VideoInfo{frameWidth=" + this.frameWidth + ", frameHeight=" + this.frameHeight + ", duration=" + this.duration + '}';
    }
}
