/*
 * Mutable width and height pair with value equality; the copy constructor treats a null source as
 * 0x0.
 */
package com.dordeno.mobile.engine.entity;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * A width and a height in pixels.
 */
@Keep
public class VeMSize {
    public int width;
    public int height;

    public VeMSize() {
    }

    public VeMSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public VeMSize(VeMSize other) {
        if (other != null) {
            this.width = other.width;
            this.height = other.height;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VeMSize)) {
            return false;
        }
        VeMSize s = (VeMSize) o;
        return width == s.width && height == s.height;
    }

    @Override
    public int hashCode() {
        // The hash is 31*width+height, so 1920x1080 gives 60600 while the swapped 1080x1920 gives
        // 35400.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        // Prints, for example, VeMSize{1920x1080}.
        return "VeMSize{" + width + "x" + height + "}";
    }
}
