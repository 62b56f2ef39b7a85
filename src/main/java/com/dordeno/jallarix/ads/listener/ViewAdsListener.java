/*
 * Adds one optional close callback to the base load callbacks.
 */
package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

public interface ViewAdsListener extends BaseAdListener {
    default void onAdClosed(AdPositionInfoParam param) {
    }
}
