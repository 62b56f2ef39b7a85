/*
 * Provides the shared rewarded interstitial client, a VideoAdClient typed to AbsRewardInterAds
 * that fetches ads through the SDK's getRewardInterAds with the caller's context and position.
 */
package com.dordeno.moblie.component.adclient.client

import android.app.Activity
import android.content.Context
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.ads.AbsRewardInterAds

class RewardInterAdsClient private constructor() : VideoAdClient<AbsRewardInterAds>(9) {

    companion object {
        val instance: RewardInterAdsClient by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            RewardInterAdsClient()
        }
    }

    /**
     * The return type is non-null, unlike the rewarded video client's, so callers get an
     * AbsRewardInterAds without a null check.
     */
    override fun getAds(context: Context?, adSdk: AbsAdGlobalMgr.AdSdk, position: Int): AbsRewardInterAds =
        if (context is Activity) {
            adSdk.getRewardInterAds(context, position)
        } else adSdk.getRewardInterAds(context, position)

}
