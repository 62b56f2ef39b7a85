/*
 * Wraps AppConfigFetcher so callers can refresh the app config, or fetch it for a country, with a
 * plain Kotlin lambda instead of a ConfigCallback.
 */
package com.jallarix.iap

import com.evvozo.facee.tools.DeviceInfo
import remote.AppConfigFetcher
import remote.ConfigCallback

/**
 * IAP 配置辅助类
 * 封装配置相关的常用操作，简化调用
 */
object IapConfigHelper {
    
    /**
     * 刷新应用配置
     */
    @JvmStatic
    fun refresh() {
        AppConfigFetcher.refresh()
    }
    
    /**
     * 拉取应用配置，完成后回调
     * @param country 国家代码
     * @param callback 回调
     */
    @JvmStatic
    fun fetchSkuConfig(country: String, callback: (Int) -> Unit) {
        // The effect value is passed through unchanged. VipGoodsManager passes its VipGoodsRequest
        // here, and that request does nothing when the value is 1.
        val configCallback = ConfigCallback { effectValue ->
            callback(effectValue)
        }
        AppConfigFetcher.fetch(
            country,
            DeviceInfo.getLocale(),
            configCallback
        )
    }
}
