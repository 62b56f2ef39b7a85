/*
 * Holds a time range in milliseconds as a start and a length. Any negative length, not only -1,
 * marks a range that runs on to the end, and both getLimitValue and contains treat it that way.
 * equals and hashCode compare both fields, so two ranges match only when start and length are both
 * the same.
 */
package com.dordeno.mobile.engine.entity;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * A stretch of time in milliseconds: where it starts and how long it lasts (-1: to the end).
 */
@Keep
public class VeRange {
    private int position;
    private int timeLength;

    public VeRange() {
    }

    public VeRange(int position, int timeLength) {
        this.position = position;
        this.timeLength = timeLength;
    }

    /**
     * A null source leaves both fields at zero, so the result is the range from 0 with length 0.
     */
    public VeRange(VeRange other) {
        if (other != null) {
            this.position = other.position;
            this.timeLength = other.timeLength;
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    /** Where the range ends: position + length, or -1 when it runs to the end. */
    public int getLimitValue() {
        return timeLength < 0 ? -1 : position + timeLength;
    }

    public boolean contains(int time) {
        // The start is inclusive and the end exclusive. For position 1000 and length 500, times
        // 1000 and 1499 are inside and 1500 is not. For length -1, every time from 1000 on is
        // inside.
        return time >= position && (timeLength < 0 || time < position + timeLength);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VeRange)) {
            return false;
        }
        VeRange r = (VeRange) o;
        return position == r.position && timeLength == r.timeLength;
    }

    @Override
    public int hashCode() {
        return 31 * position + timeLength;
    }

    @Override
    public String toString() {
        return "VeRange{" + position + ", " + timeLength + "}";
    }
}
