/*
 * Anything holding resources that must be released.
 */
package com.dordeno.jallarix.ads.cache;

public interface ICache {
    void release();
}
