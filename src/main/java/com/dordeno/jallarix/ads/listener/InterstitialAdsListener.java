/*
 * Adds optional display and dismiss callbacks for a full-screen interstitial to the base load
 * callbacks.
 */
package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

public interface InterstitialAdsListener extends BaseAdListener {
    default void onAdDisplay(AdPositionInfoParam param) {
    }

    default void onAdDismiss(AdPositionInfoParam param) {
    }
}
