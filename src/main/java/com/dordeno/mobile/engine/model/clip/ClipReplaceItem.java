/*
 * Carries the settings for a clip replacement as plain public fields: a file path, trim and source
 * VeRanges and an android Rect crop. It has no copy or clone logic, and toString prints the four
 * fields.
 */
package com.dordeno.mobile.engine.model.clip;

import android.graphics.Rect;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class ClipReplaceItem implements Serializable {
    private static final long serialVersionUID = 3858680290413596810L;
    public String clipFilePath;
    public VeRange trimRange;
    public VeRange srcRange;
    public Rect cropRect;

    @Override
    public String toString() {
        return "ClipAddItem{" +
                "clipFilePath='" + clipFilePath + '\'' +
                ", trimRange=" + trimRange +
                ", srcRange=" + srcRange +
                ", cropRect=" + cropRect +
                '}';
    }
}
