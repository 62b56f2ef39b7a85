/*
 * Ad storage by string key, with a check for emptiness.
 */
package com.dordeno.jallarix.ads.cache;

public interface AdCache<E> extends ICache {
    void cacheAd(String key, E ad);

    E getCachedAd(String key);

    boolean isEmpty(String key);
}
