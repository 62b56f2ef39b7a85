/*
 * Adds optional callbacks to the base load callbacks for a closed native ad and for its close
 * button, which also passes the reasons offered to the user.
 */
package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdCloseReason;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

import java.util.List;

public interface NativeAdsListener extends BaseAdListener {
    default void onAdClosed(AdPositionInfoParam param) {
    }

    default void onCloseBtnClick(AdPositionInfoParam param, List<AdCloseReason> reasonList) {
    }
}
