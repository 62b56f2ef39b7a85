/*
 * Singleton that supplies banner view ads by asking the given SDK for banner ads at a position.
 */
package com.dordeno.moblie.component.adclient.client

import android.content.Context
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.ads.ViewAds

/**
 * 对外提供 Banner 广告，单例。
 */
class BannerAdsClient private constructor()
    // 4：Banner 广告类型
    : ViewAdClient(4) {

    companion object {
        /**
         * SYNCHRONIZED lazy init creates exactly one client even under concurrent first access.
         */
        val instance: BannerAdsClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BannerAdsClient()
        }
    }

    override fun getAds(context: Context?, adSdk: AbsAdGlobalMgr.AdSdk, position: Int): ViewAds {
        return adSdk.getBannerAds(context, position)
    }
}
