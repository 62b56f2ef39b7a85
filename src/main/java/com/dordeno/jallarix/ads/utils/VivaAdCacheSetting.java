/*
 * A process-wide map of named time settings, kept as strings for callers to parse. Reads and
 * writes may come from any thread.
 */
package com.dordeno.jallarix.ads.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Times the ad caches keep for their entries, for this process. */
public final class VivaAdCacheSetting {
    private static final VivaAdCacheSetting INSTANCE = new VivaAdCacheSetting();
    /**
     * ConcurrentHashMap rejects null keys and values, so setTimeStr with either null throws
     * NullPointerException.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private VivaAdCacheSetting() {
    }

    public static VivaAdCacheSetting getInstance() {
        return INSTANCE;
    }

    public void setTimeStr(String key, String value) {
        values.put(key, value);
    }

    /**
     * A key that was never set yields defValue, so callers always get their own fallback.
     */
    public String getTimeStr(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }
}
