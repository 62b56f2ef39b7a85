/*
 * Sets up AppsFlyer attribution and routes its callbacks. start initializes the SDK with a
 * listener that only logs each attribution key and value, begins tracking, then registers a second
 * listener that logs results and passes successful conversion data to b.a. refreshMediaSource
 * calls b.b whenever invoked.
 */
package com.evvozo.facee.app.attribution

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.evvozo.facee.tools.Logger
import com.dordeno.mobile.platform.mediasource.b

object AttributionTracker {
    // af api key
    internal const val AF_KEY = "YOUR_APPSFLYER_DEV_KEY"

    fun start(app: Context) {
        val mLogListener: AppsFlyerConversionListener = AttributionLogListener()
        // init runs first so the key and logging listener are in place before tracking starts.
        AppsFlyerLib.getInstance().init(AF_KEY, mLogListener, app)
        // 开始发送日志
        AppsFlyerLib.getInstance().startTracking(app)
        // Registered after tracking starts, as a separate listener from the one given to init.
        registerConversionListener2(app)
    }

    private fun registerConversionListener2(context: Context) {
        AppsFlyerLib.getInstance()
            .registerConversionListener(context, ConversionForwardListener())
    }

    internal class ConversionForwardListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
            Logger.i("onConversionDataSuccess:$conversionData")
            // The whole conversion map goes to b.a unchanged, after logging.
            b.a(conversionData)
        }

        override fun onConversionDataFail(error: String) {
            Logger.i("onConversionDataFail:$error")
        }

        override fun onAppOpenAttribution(data: Map<String, String>) {
            Logger.i("onAppOpenAttribution:$data")
        }

        override fun onAttributionFailure(error: String) {
            Logger.i("onAttributionFailure:$error")
        }
    }

    fun refreshMediaSource() {
        b.b()
    }

    internal class AttributionLogListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionDataMap: Map<String, Any>?) {
            // The null-safe call logs nothing for a null map; map is used only for its logging
            // side effect, and its result list is discarded.
            conversionDataMap?.map {
                Logger.d("conversion_attribute:  " + it.key + " = " + it.value)
            }
        }

        override fun onConversionDataFail(s: String?) {
            Logger.e("error onAttributionFailure :  $s")
        }

        override fun onAppOpenAttribution(conversionDataMap: Map<String, String>?) {
            conversionDataMap?.map {
                Logger.i("onAppOpen_attribute: " + it.key + " = " + it.value)
            }
        }

        override fun onAttributionFailure(s: String?) {
            Logger.e("error onAttributionFailure :  $s")
        }
    }
}
