/*
 * Singleton ViewAdClient of type 8 that fetches Medium view ads from the given SDK for a position.
 */
package com.dordeno.moblie.component.adclient.client

import android.content.Context
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.ads.ViewAds

/**
 * 对外提供 Medium 广告，单例。
 */
// 8：Medium 广告类型
class MediumAdsClient private constructor() : ViewAdClient(8) {

    companion object {
        /**
         * Created on first access under a lock, so all callers share one instance.
         */
        val instance: MediumAdsClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MediumAdsClient()
        }
    }

    override fun getAds(context: Context?, adSdk: AbsAdGlobalMgr.AdSdk, position: Int): ViewAds? {
        return adSdk.getMediumAds(context, position)
    }
}
