package com.jallarix.iap

import com.evvozo.facee.tools.DeviceInfo
import config.AppConfigManager
import config.IntCallback

object IapRegionHelper {

    /**
     * Only triggers an app-config prefetch; nothing is returned or awaited.
     */
    @JvmStatic
    fun preloadPriceConfig() {
        AppConfigManager.prefetch()
    }

    /**
     * Queries the region config for [country] with the device locale and passes the result to [callback].
     */
    @JvmStatic
    fun fetchCountryPrice(country: String, callback: (price: Int) -> Unit) {
        AppConfigManager.queryRegion(country, DeviceInfo.getLocale(), object : IntCallback {
            override fun complete(i: Int) {
                callback.invoke(i)
            }
        })
    }
}
