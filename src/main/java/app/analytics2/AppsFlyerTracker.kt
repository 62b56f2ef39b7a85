/*
 * Starts the AppsFlyer SDK and routes its attribution callbacks to two listeners. The listener
 * passed to init only writes conversion and app-open data to AppLogger. The listener registered
 * after start also hands successful conversion data to MediaSourceSdk.isValidParams. release does
 * no AppsFlyer work; it only triggers MediaSourceSdk.reportSource.
 */
package app.analytics2

import android.content.Context
import app.mediasource.MediaSourceSdk
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.evvozo.facee.tools.AppLogger

object AppsFlyerTracker {
    private fun registerListener(context: Context) {
        AppsFlyerLib.getInstance().registerConversionListener(context, ConversionListener())
    }

    fun init(app: Context) {
        val conversionDataLogger = ConversionDataLogger()
        // The order is init, then start, then registering the second listener; the logging
        // listener is bound at init time.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataLogger, app);
        AppsFlyerLib.getInstance().start(app);
        registerListener(app)
    }
    fun release(){
        MediaSourceSdk.reportSource()
    }
    /**
     * The map parameters are nullable here, and the safe-call skips logging entirely when a map is
     * null.
     */
    private class ConversionDataLogger : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
            conversionData?.forEach { entry ->
                AppLogger.d("conversion_attribute:  " + entry.key + " = " + entry.value)
            }
        }

        override fun onConversionDataFail(errorMessage: String?) {
            AppLogger.e("error onAttributionFailure :  $errorMessage")
        }

        override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
            attributionData?.forEach { entry ->
                AppLogger.i("onAppOpen_attribute: " + entry.key + " = " + entry.value)
            }
        }

        override fun onAttributionFailure(errorMessage: String?) {
            AppLogger.e("error onAttributionFailure :  $errorMessage")

        }
    }

    private class ConversionListener : AppsFlyerConversionListener {
        /**
         * Apart from logging, this is the only callback with an effect: it passes the raw map to
         * MediaSourceSdk.
         */
        override fun onConversionDataSuccess(map: Map<String, Any>) {
            AppLogger.i("onConversionDataSuccess:$map")
            // 安装归因调用
            MediaSourceSdk.isValidParams(map)
        }

        override fun onConversionDataFail(errorMessage: String) {
            AppLogger.i("onConversionDataFail:$errorMessage")
        }

        override fun onAppOpenAttribution(map: Map<String, String>) {
            AppLogger.i("onAppOpenAttribution:$map")
        }

        override fun onAttributionFailure(errorMessage: String) {
            AppLogger.i("onAttributionFailure:$errorMessage")
        }
    }
}
