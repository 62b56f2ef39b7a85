/*
 * Formats a Date with the stored pattern and locale, first stripping a leading "locN " marker from
 * the pattern when one is present.
 */
package com.dordeno.mobile.engine.format;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalizedDateFormatter extends BaseFormatter {
    /**
     * The marker is recognised only at the very start of the pattern; anywhere else, format
     * returns null.
     */
    private String prefix = "locN ";

    public LocalizedDateFormatter(String pattern, Locale locale) {
        super(pattern, locale);
    }

    /**
     * Returns its input unchanged, so a marked pattern formats exactly as the stripped pattern
     * would.
     */
    private static String resolvePattern(String content, Locale locale) {
        return content;
    }

    /**
     * Returns null for an empty pattern or a null date. A null locale falls back to
     * SimpleDateFormat's default-locale constructor.
     */
    private String formatDate(String pattern, Locale locale, Date date) {
        if (!TextUtils.isEmpty(pattern) && date != null) {
            SimpleDateFormat formatter = null;
            if (locale == null) {
                formatter = new SimpleDateFormat(pattern);
            } else {
                formatter = new SimpleDateFormat(pattern, locale);
            }
            return formatter.format(date);
        } else {
            return null;
        }
    }

    public String format(Object arg) {
        String result = null;
        if (pattern == null || pattern.length() == 0) {
            return result;
        }
        int index = pattern.indexOf(prefix);
        if (-1 == index) {
            // Any argument that is not a Date, including null, becomes null here, so format yields
            // null.
            Date date = (null != arg && arg instanceof Date) ? (Date) arg : null;
            return formatDate(pattern, locale, date);
        } else if (index == 0) {
            // For the pattern "locN yyyy", the pattern used is "yyyy".
            String temp = pattern.substring(this.prefix.length());
            String date = formatDate(temp, locale, (arg instanceof Date) ? (Date) arg : null);
            return resolvePattern(date, locale);
        } else return result;
    }
}
