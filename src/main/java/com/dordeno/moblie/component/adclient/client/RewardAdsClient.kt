/*
 * Provides the shared rewarded video client, a VideoAdClient typed to AbsVideoAds that fetches ads
 * through the SDK's getVideoAds with the caller's context and position.
 */
package com.dordeno.moblie.component.adclient.client

import android.app.Activity
import android.content.Context
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.ads.AbsVideoAds

class RewardAdsClient private constructor() : VideoAdClient<AbsVideoAds>(1) {

    companion object {
        val instance: RewardAdsClient by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            RewardAdsClient()
        }
    }

    /**
     * The nullable return lets a position with no video ad yield null.
     */
    override fun getAds(context: Context?, adSdk: AbsAdGlobalMgr.AdSdk, position: Int): AbsVideoAds? {
        return if (context is Activity) {
            adSdk.getVideoAds(context, position)
        } else {
            adSdk.getVideoAds(context, position)
        }
    }

}
