package com.dordeno.jallarix.ads.cache;

import java.util.List;

/**
 * Cache for encouraged (type 3) native ads: the newest ad is handed out and stays cached, so the
 * same ad can be shown again until a newer one arrives.
 */
public class EncourageAdCacheImpl<E> extends AdCacheImpl<E> {
    @Override
    public E getCachedAd(String key) {
        List<E> list = getCachedAdList(key);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
