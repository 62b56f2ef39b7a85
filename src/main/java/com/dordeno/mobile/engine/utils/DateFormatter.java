/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss.SSS text in the default time zone, with US
 * locale symbols.
 */
package com.dordeno.mobile.engine.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatter
 */
public class DateFormatter {
    public static String formatTimestamp(long timestamp) {
        return formatDate(new Date(timestamp), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    private static String formatDate(Date date, String format) {
        // A fresh instance on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(date);
    }
}
