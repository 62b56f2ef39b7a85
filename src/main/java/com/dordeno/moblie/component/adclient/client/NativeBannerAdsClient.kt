/*
 * Provides the shared native banner ad client, a ViewAdClient whose one override fetches ads
 * through the SDK's getNativeBannerAds for a position.
 */
package com.dordeno.moblie.component.adclient.client

import android.content.Context
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.ads.ViewAds

/**
 * 原生横幅广告客户端
 */
class NativeBannerAdsClient private constructor() : ViewAdClient(7) {

    companion object {
        /**
         * Built once, lazily and under a lock.
         */
        val instance: NativeBannerAdsClient by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            NativeBannerAdsClient()
        }
    }

    override fun getAds(context: Context?, adSdk: AbsAdGlobalMgr.AdSdk, position: Int): ViewAds? =
        adSdk.getNativeBannerAds(context, position)
}
