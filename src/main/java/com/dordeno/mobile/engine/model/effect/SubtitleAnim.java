/*
 * Names a subtitle animation by its path and a duration. The no-argument constructor leaves the
 * path null and the duration at -1. clone copies the fields, and the copy shares the path string.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class SubtitleAnim implements Serializable, Cloneable {

    private static final long serialVersionUID = 5620694154554304041L;

    public String animPath;
    public int duration = -1;

    public SubtitleAnim() {

    }

    public SubtitleAnim(String animPath, int duration) {
        this.animPath = animPath;
        this.duration = duration;
    }

    @Override
    public SubtitleAnim clone() throws CloneNotSupportedException {
        return (SubtitleAnim) super.clone();
    }

    @Override
    public String toString() {
        return "SubtitleAnim{" +
                "animPath=" + animPath +
                ", duration=" + duration +
                '}';
    }
}
