/*
 * Sets up install attribution by starting MediaSourceSdk and then the AppsFlyer SDK. AppsFlyer
 * gets two listeners: AttributionListener, passed at init, only logs each callback, while
 * ConversionListener, registered after start, also hands successful conversion maps to
 * MediaSourceSdk.isValidParams. MediaSourceSdk reports back through ReportListener, which sends
 * key-value events to UserBehaviourRouterMgr and logs results and config readiness. release asks
 * MediaSourceSdk to report the source.
 */
package com.evvozo.facee.app.analytics

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.AppLogger as Logger
import app.config.ConfigResult
import app.mediasource.MediaSourceSdk
import app.runtime.AppRuntimeTracker
import com.dordeno.mobile.platform.mediasource.model.AttributionResult

object Analytics {

    fun init(app: Application) {
        // Called before AppsFlyer starts, so MediaSourceSdk is set up before ConversionListener forwards
        // conversion data to it.
        MediaSourceSdk.init(app, AppRuntimeTracker.isLaunchType(1), ReportListener())
        initAppsFlyer(app)
    }

    /**
     * Calls reportSource directly; nothing in this object records whether init has run first.
     */
    fun release() {
        MediaSourceSdk.reportSource()
    }

    private fun initAppsFlyer(application: Application) {
        // Both listeners get conversion callbacks, so each conversion shows up in the log twice,
        // once per listener.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AttributionListener(), application)
        AppsFlyerLib.getInstance().start(application)
        registerConversionListener(application)
    }

    private fun registerConversionListener(context: Context) {
        AppsFlyerLib.getInstance().registerConversionListener(context, ConversionListener())
    }

    private class ConversionListener : AppsFlyerConversionListener {

        /**
         * Only successful conversion data is forwarded to MediaSourceSdk; failures and open attribution are
         * just logged.
         */
        override fun onConversionDataSuccess(map: Map<String, Any>) {
            Logger.d("onConversionDataSuccess:$map")
            MediaSourceSdk.isValidParams(map)
        }

        override fun onConversionDataFail(s: String) {
            Logger.d("onConversionDataFail:$s")
        }

        override fun onAppOpenAttribution(map: Map<String, String>) {
            Logger.d("onAppOpenAttribution:$map")
        }

        override fun onAttributionFailure(s: String) {
            Logger.d("onAttributionFailure:$s")
        }
    }

    private class AttributionListener : AppsFlyerConversionListener {
        /**
         * A null map is skipped by the safe call; otherwise each entry is logged on its own line
         * at info level.
         */
        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            data?.let {
                for ((k, v) in it.entries) {
                    Logger.i("conversion_attribute:  $k = $v")
                }
            }
        }

        override fun onConversionDataFail(error: String?) {
            // This and onAttributionFailure log the same message text, so the log alone does not
            // show which callback fired.
            Logger.e("error onAttributionFailure :  $error")
        }

        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
            attributionData?.let {
                for ((k, v) in it.entries) {
                    Logger.d("onAppOpen_attribute: $k = $v")
                }
            }
        }

        override fun onAttributionFailure(error: String?) {
            Logger.e("error onAttributionFailure :  $error")
        }
    }

    private class ReportListener : app.mediasource.AttributionListener {
        override fun onEvent(eventId: String?, map: HashMap<String, String>?) {
            // The event id and map are passed on unchanged, nulls included.
            UserBehaviourRouterMgr.getInstance().onKVEvent(eventId, map)
        }

        override fun onAttributionResult(result: AttributionResult?) {
            Logger.i("onReportTodoInfo => ${result?.attribution}")
        }

        /**
         * Only a fixed message is logged; the config contents are not read here.
         */
        override fun onConfigReady(config: ConfigResult?) {
            Logger.i("onReportLinkInfo")
        }
    }
}
