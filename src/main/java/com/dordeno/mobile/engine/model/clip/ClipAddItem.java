/*
 * Carries the settings for one clip as plain public fields: file path, trim and source VeRanges,
 * an android Rect crop, a rotation angle and a FilterInfo. It has no logic beyond toString, so
 * callers fill and read the fields directly.
 */
package com.dordeno.mobile.engine.model.clip;

import android.graphics.Rect;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class ClipAddItem implements Serializable {
    private static final long serialVersionUID = -2575016244238568861L;
    public String clipFilePath;
    public VeRange trimRange;
    public VeRange srcRange;
    public Rect cropRect;
    public int rotateAngle;
    public FilterInfo filterInfo;

    @Override
    public String toString() {
        return "ClipAddItem{" +
                "clipFilePath='" + clipFilePath + '\'' +
                ", trimRange=" + trimRange +
                ", srcRange=" + srcRange +
                ", cropRect=" + cropRect +
                ", rotateAngle=" + rotateAngle +
                ", filterInfo=" + filterInfo +
                '}';
    }
}
