/*
 * Tells whether two millisecond timestamps fall on the same calendar day in the device's default
 * time zone.
 */
package com.jallarix.iap;

import java.util.TimeZone;

public class DayUtils {

    private static final long MILLS_PER_DAY = 86400000L;

    public static boolean isSameDay(long t1, long t2) {
        final long diff = t1 - t2;
        // The under-one-day gap test rejects distant times before comparing local day numbers.
        return diff < MILLS_PER_DAY && diff > -MILLS_PER_DAY && toEpochDay(t1) == toEpochDay(t2);
    }

    private static long toEpochDay(long t) {
        return (t + TimeZone.getDefault().getOffset(t)) / MILLS_PER_DAY;
    }
}
