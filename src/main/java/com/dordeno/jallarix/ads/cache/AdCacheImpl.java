/*
 * Keeps ads in lists held per key in a HashMap, so several ads can be stored under one key. Every
 * read and write goes through getCachedAdList, which creates and stores an empty list the first
 * time a key is seen. getCachedAd takes a random entry out of the list, so each stored entry is
 * handed out once and then dropped.
 */
package com.dordeno.jallarix.ads.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告缓存实现
 * 1.用List可以存多个相同id的广告。
 */

public class AdCacheImpl<E> implements AdCache<E> {

    private Map<String, List<E>> cachedAds = new HashMap<>();

    @Override
    public void cacheAd(String key, E ad) {
        getCachedAdList(key).add(ad);
    }

    @Override
    public E getCachedAd(String key) {
        E res = null;
        List<E> cachedAdList = getCachedAdList(key);
        int size = cachedAdList.size();
        if (size > 0) {
            // Math.random() is in [0,1), so the index stays in 0..size-1; for example, size 3 and
            // a random value of 0.7 give index 2.
            int index = (int) (Math.random() * size);
            res = cachedAdList.get(index);
            cachedAdList.remove(index);
        }
        return res;
    }

    public List<E> getCachedAdList(String key) {
        List<E> result = cachedAds.get(key);
        if (result == null) {
            result = new ArrayList<>();
            cachedAds.put(key, result);
        }
        return result;
    }

    @Override
    public boolean isEmpty(String key) {
        // Asking about an unseen key also leaves an empty list stored for it.
        return getCachedAdList(key).size() < 1;
    }

    @Override
    public void release() {
        // Each list is emptied before the map itself is cleared.
        for (String key : cachedAds.keySet()) {
            List<E> list = cachedAds.get(key);
            if (list != null) {
                list.clear();
            }
        }
        cachedAds.clear();
    }
}
