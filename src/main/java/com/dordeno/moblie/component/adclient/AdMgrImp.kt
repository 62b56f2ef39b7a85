/*
 * Provides the single process-wide ad manager, which reads all of its app-specific data through
 * the AdClientConfig passed to setConfig. Until that call, every getter returns a fallback such as
 * ORGANIC, 0, UserType.OLD, false or null. Event methods pass through to the provider's reporter.
 * The Firebase path logs to Firebase Analytics and can also convert the bundle into a string map
 * for that reporter.
 */
package com.dordeno.moblie.component.adclient

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.dordeno.moblie.component.adclient.event.AdEventCallback
import com.dordeno.moblie.component.qvadconfig.DeliveryType
import com.dordeno.moblie.component.qvadconfig.UserType
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Collections

class AdMgrImp private constructor() : AbsAdGlobalMgr() {

    companion object {
        /**
         * SYNCHRONIZED ensures that concurrent first accesses still build only one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdMgrImp()
        }

        val instance: AdMgrImp
            get() = lazyInstance.value

        /**
         * Renamed for Java so it does not clash with the getInstance() getter generated for the
         * instance property.
         */
        @JvmName("instanceOf")
        fun getInstance(): AdMgrImp = instance

        fun getLazyInstance(): AdMgrImp = instance
    }


    private var config: AdClientConfig? = null

    override fun getSdkListInitInMainActivity(): List<AdSdk> {
        // Returns a new list copied from the config, or an empty one before setConfig has been
        // called.
        return config?.sdkList?.toMutableList() ?: Collections.emptyList()
    }

    val attributionPair: Pair<DeliveryType, String?>
        get() {

            return config?.adClientProvider?.getAttribution() ?: Pair(DeliveryType.ORGANIC,null)
        }
    val productId: Int
        get() {
            return config?.appProductId ?: 0
        }

    val adType: UserType
        get() = config?.adClientProvider?.getAdType() ?: UserType.OLD

    fun getExtraJson(): JSONObject? {
        return config?.adClientProvider?.getExtraJson()
    }

    fun isAdEnabled(): Boolean {
        return config?.isAdEnabled ?: false
    }

    /** True once AdClientManager.init, the ad SDK's init, has set the config. */
    fun isSdkInited(): Boolean {
        return config != null
    }

    fun isAdFree(): Boolean {
        return config?.isDebugMode ?: false
    }

    fun refreshAdConfig() {
        config?.adClientProvider?.refresh()
    }

    val eventReporter: AdEventCallback?
        get() = config?.adClientProvider?.getEventReporter()
    val appId: String?
        get() = config?.adClientProvider?.getAppId()

    private fun reportEvent(eventId: String, params: HashMap<String, String>) {
        eventReporter?.logEventChecked(eventId, params)
    }

    fun logEvent(eventId: String, params: HashMap<String, String>?) {
        eventReporter?.logEvent(eventId, params)
    }

    fun trackEvent(eventId: String, params: HashMap<String, String>?) {
        eventReporter?.onEvent(eventId, params ?: HashMap())
    }


    @SuppressLint("MissingPermission")
    fun logFirebaseEvent(eventId: String, params: Bundle, eventToAli: Boolean) {

        // Without an application nothing is logged, not even to the event reporter.
        val application = AdClientManager.getApplication() ?: return
        // Errors are swallowed so that a Firebase failure cannot skip the reporter branch below.
        try {
            FirebaseAnalytics.getInstance(application).logEvent(eventId, params)
        } catch (e: Throwable) {

        }
        if (eventToAli) {
            val map: HashMap<String, String> = HashMap<String, String>()

            for (key in params.keySet()) {
                val value: Any? = params.get(key)
                // Doubles go through BigDecimal to avoid scientific notation in small values:
                // 0.00001 prints as "1.0E-5" and becomes "0.000010".
                if (value is Double) {
                    map[key] = BigDecimal(value.toString()).toString()
                } else {
                    // A null value is stored as the string "null".
                    map[key] = value.toString()
                }
            }
            reportEvent(eventId, map)

        }

    }

    /**
     * Replaces the config wholesale, and every getter reads the new one on its next call.
     */
    fun setConfig(config: AdClientConfig) {
        this.config = config
    }


}
