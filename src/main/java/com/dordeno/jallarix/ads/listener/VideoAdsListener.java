/*
 * Adds optional callbacks to the base load callbacks for whether a video ad could be shown and for
 * its display and dismissal.
 */
package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

public interface VideoAdsListener extends BaseAdListener {
    default void onShowVideoAd(AdPositionInfoParam param, boolean isAvailable) {
    }

    default void onVideoAdDisplay(AdPositionInfoParam param) {
    }

    default void onVideoAdDismiss(AdPositionInfoParam param) {
    }
}
