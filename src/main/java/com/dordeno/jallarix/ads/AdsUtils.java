package com.dordeno.jallarix.ads;

/**
 * Ad unit ids pass through here on their way from the config to a request. They are kept as the
 * config gives them.
 */
public final class AdsUtils {
    private AdsUtils() {
    }

    public static String getEncryptString(String value) {
        return value == null ? "" : value;
    }

    public static String getDecryptString(String value) {
        return value == null ? "" : value;
    }
}
