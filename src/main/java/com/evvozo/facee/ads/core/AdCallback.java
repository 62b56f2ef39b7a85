/*
 * Declares one callback method, onComplete, which takes no arguments and returns nothing.
 */
package com.evvozo.facee.ads.core;

public interface AdCallback {
    void onComplete();
}
