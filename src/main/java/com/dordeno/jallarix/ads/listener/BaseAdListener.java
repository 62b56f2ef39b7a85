package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdImpressionRevenue;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/**
 * Callbacks every ad type reports. Only the load result must be handled; the others are optional.
 */
public interface BaseAdListener {
    void onAdLoaded(AdPositionInfoParam param, boolean isSuccess, String message);

    default void onAdStartLoad(AdPositionInfoParam param) {
    }

    default void onAdClicked(AdPositionInfoParam param) {
    }

    default void onAdImpression(AdPositionInfoParam param) {
    }

    default void onAdImpressionRevenue(AdPositionInfoParam param, AdImpressionRevenue revenue) {
    }
}
