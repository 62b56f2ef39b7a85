/*
 * Holds a segmentation level, starting at 100, and a mask Bitmap. save and the copy constructor
 * carry over only segLevel, so a copy made that way has a null mask.
 */
package com.dordeno.mobile.engine.model.clip;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class SegMaskInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 4747142815117751752L;
    public int segLevel = 100;
    public Bitmap mask = null;

    public SegMaskInfo() {
    }

    public SegMaskInfo(SegMaskInfo segMaskInfo) {
        save(segMaskInfo);
    }

    // maskPath is accepted but not stored
    public SegMaskInfo(String maskPath, int segLevel) {
        this.segLevel = segLevel;
    }

    @Override
    public SegMaskInfo clone() throws CloneNotSupportedException {
        // Object.clone copies the mask reference, so the clone and this object share the same
        // Bitmap.
        SegMaskInfo segMaskInfo = (SegMaskInfo) super.clone();
        return segMaskInfo;
    }

    public void save(SegMaskInfo segMaskInfo) {
        if (null == segMaskInfo)
            return;
        this.segLevel = segMaskInfo.segLevel;
    }

    @Override
    public String toString() {
        return "SegMaskInfo{" +
                "" +
                ", segLevel=" + segLevel +
                '}';
    }
}
