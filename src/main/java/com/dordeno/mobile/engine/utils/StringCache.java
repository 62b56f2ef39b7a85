/*
 * Process-wide string-to-string cache. getInstance lazily creates one shared instance with
 * double-checked locking on a volatile field, and get and put go to a ConcurrentHashMap.
 */
package com.dordeno.mobile.engine.utils;

import java.util.concurrent.ConcurrentHashMap;

class StringCache {
    private ConcurrentHashMap<String, String> cache;

    static StringCache getInstance() {
        if (instance == null) {
            synchronized (StringCache.class) {
                if (instance == null) {
                    instance = new StringCache();
                }
            }
        }
        return instance;
    }

    private StringCache() {
        cache = new ConcurrentHashMap<>();
    }

    private static volatile StringCache instance = null;

    /**
     * Returns null when the key is absent. A null key throws, since ConcurrentHashMap rejects null
     * keys and values.
     */
    String get(String key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        return null;
    }

    void put(String key, String val) {
        cache.put(key, val);
    }
}
