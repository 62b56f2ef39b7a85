/*
 * Decides whether two epoch-millisecond timestamps fall on the same calendar day in the device's
 * default time zone. Pairs a full day or more apart are rejected at once, and closer pairs are
 * compared by local day index.
 */
package com.jallarix.iap;

import java.util.TimeZone;

public class DateUtils2 {
    /**
     * 判断两个时间戳是否点位处于同一天
     *
     * @param dateMillis  日期对应时间戳
     * @param otherMillis 日期对应时间戳
     * @return boolean
     */
    public static boolean isSameDay(long dateMillis, long otherMillis) {
        // 两个日期时间对应时间戳的之差在一天以内，那么可以认为只可能是以下两种情况：
        // (1) 两日期时间一个在昨天、另一个在今天；
        // (2) 两日期时间处于同一天。
        long millisDiff = dateMillis - otherMillis;
        if (millisDiff < 1000 * 3600 * 24 && millisDiff > -1000 * 3600 * 24) {
            // 上述两种情况下，如果考虑时区因素后得到的整除天数相同，那么就可以认为两个日期时间处于同一天；反之，则可认为处于不同天。
            return getDayIndex(dateMillis) == getDayIndex(otherMillis);
        } else {
            return false;
        }
    }

    private static long getDayIndex(long timeStamp) {
        // The zone offset is added before dividing. With a +8 hour zone, timestamp 0 becomes
        // 28,800,000, and 28,800,000 / 86,400,000 gives day index 0.
        long millis = timeStamp + TimeZone.getDefault().getOffset(timeStamp);
        return millis / (1000 * 3600 * 24);
    }
}
