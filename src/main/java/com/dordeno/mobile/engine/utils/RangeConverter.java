/*
 * Converts between the engine's QRange and VeRange and maps null to null. toVeRange passes QRange
 * elements 0 and 1 to VeRange, and toQRange passes position and time length.
 */
package com.dordeno.mobile.engine.utils;

import com.dordeno.mobile.engine.entity.VeRange;

import jallarix.engine.base.QRange;

/**
 * Range Converter
 */
public class RangeConverter {

    public static VeRange toVeRange(QRange qRange) {
        if (qRange != null) {
            int start = qRange.get(0);
            int end = qRange.get(1);
            return new VeRange(start,end);
        }
        return null;
    }

    public static QRange toQRange(VeRange veRange) {
        if (veRange != null) {
            return new QRange(veRange.getPosition(), veRange.getTimeLength());
        }
        return null;
    }
}
