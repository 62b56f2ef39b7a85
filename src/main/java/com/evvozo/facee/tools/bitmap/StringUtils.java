/*
 * Null-safe emptiness check that is true for null or zero-length sequences.
 */
package com.evvozo.facee.tools.bitmap;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
