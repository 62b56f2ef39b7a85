/*
 * Optional callbacks for one show of a full-screen ad; each defaults to a no-op, so an implementer
 * overrides only the stages it cares about.
 */
package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/** Callbacks of one show of a full-screen ad. */
public interface AdShowListener {
    default void onAdShowBefore(AdPositionInfoParam param) {
    }

    default void onAdDisplayed(AdPositionInfoParam param) {
    }

    default void onAdImpression(AdPositionInfoParam param) {
    }

    default void onAdClicked(AdPositionInfoParam param) {
    }

    default void onAdDismissed(AdPositionInfoParam param) {
    }
}
