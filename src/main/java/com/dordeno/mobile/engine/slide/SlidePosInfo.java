package com.dordeno.mobile.engine.slide;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * Where a slide sits in the stream: its centre and size in stream pixels and its rotation in degrees.
 */
@Keep
public class SlidePosInfo implements Cloneable {
    public float centerX;
    public float centerY;
    public float width;
    public float height;
    public int mAngle;

    @Override
    public SlidePosInfo clone() {
        try {
            return (SlidePosInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
