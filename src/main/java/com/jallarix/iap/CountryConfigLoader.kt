/*
 * Forwards a country's config request to AppConfigProxy with the current locale tag and relays its
 * integer result; clearCache asks the proxy to clear its config.
 */
package com.jallarix.iap

import com.evvozo.facee.tools.AppConfig
import com.dordeno.mobile.platform.support.AppConfigCallback
import com.dordeno.mobile.platform.support.AppConfigProxy
import kotlin.jvm.JvmStatic
import kotlin.jvm.functions.Function1

object CountryConfigLoader {
    @JvmStatic
    fun fetchConfig(country: String, callback: Function1<Int, Unit>) {
        // The callback receives the proxy's integer unchanged.
        AppConfigProxy.requestAppConfig(country, AppConfig.getLocaleTag(), AppConfigCallback {
            callback.invoke(it)
        })
    }

    @JvmStatic
    fun clearCache() {
        AppConfigProxy.clearAppConfig()
    }
}
