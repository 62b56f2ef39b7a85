/*
 * Converts strings to long, int, float and double values, returning a caller-supplied default, or
 * 0 in the one-argument forms, instead of throwing when the string is null, empty or not a valid
 * number.
 */
package com.dordeno.mobile.engine.utils;

import android.text.TextUtils;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class QEParseUtils {

    public static long parseLong(String str) {
        return parseLong(str, 0);
    }

    /**
     * Any parse failure gives defaultValue, including values outside the long range such as
     * "9223372036854775808".
     */
    public static long parseLong(String str, long defaultValue) {
        if (TextUtils.isEmpty(str))
            return defaultValue;
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(String str) {
        return parseInt(str, 0);
    }

    public static int parseInt(String str, int defaultValue) {
        if (TextUtils.isEmpty(str))
            return defaultValue;
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long decodeLong(String str) {
        return decodeLong(str, 0);
    }

    /**
     * Long.decode also accepts hex and octal forms: "0x10" and "#10" give 16, and "010" gives 8.
     * Only NumberFormatException is caught here, while the other parsers catch any Exception.
     */
    public static long decodeLong(String str, long defaultValue) {
        if (TextUtils.isEmpty(str))
            return defaultValue;
        try {
            return Long.decode(str);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    public static float parseFloat(String str) {
        return parseFloat(str, 0);
    }

    /**
     * Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3" or "NaN", so
     * those inputs do not fall back to the default.
     */
    public static float parseFloat(String str, float defaultValue) {
        if (TextUtils.isEmpty(str))
            return defaultValue;
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String str) {
        return parseDouble(str, 0);
    }

    public static double parseDouble(String str, double defaultValue) {
        if (TextUtils.isEmpty(str))
            return defaultValue;
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
