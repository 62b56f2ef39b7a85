/*
 * Turns a key into a file-name-safe string: 32 lowercase hex digits of its MD5 digest.
 */
package com.dordeno.mobile.component.utils;

import java.security.MessageDigest;

public class CacheNameUtils {
    /**
     * A file-safe cache name for a key: its MD5 in hex.
     */
    public static String toCacheName(String key) {
        try {
            // A null key is hashed as the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // The fallback is the decimal hash code, possibly negative.
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }
}
