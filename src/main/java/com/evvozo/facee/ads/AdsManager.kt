/*
 * Sets up and runs the app's ad client. initSdk builds an AdClientConfig with two XYADM SDKs,
 * using provider ids 2 and 1, whose placement ids come from the remote ad config, and registers it
 * with AdClientManager. init, given an Activity, starts the SDK and waits for consent.
 * loadBannerAds fetches a position's view ad for users who have not purchased. onLowMemory
 * disables positions 3, 2 and 5 when a remote flag allows it.
 */
package com.evvozo.facee.ads

import app.analytics4.EventTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import remote.AppConfigFetcher
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.DeviceInfo
import com.dordeno.moblie.component.adclient.AdClientConfig
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdClientProvider
import com.dordeno.moblie.component.adclient.event.AdEventCallback
import com.dordeno.moblie.component.qvadconfig.DeliveryType
import com.dordeno.moblie.component.qvadconfig.UserType
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.NativeAdsListener
import com.dordeno.jallarix.ads.listener.ViewAdsListener
import com.dordeno.jallarix.ads.utils.VivaAdLog
import com.dordeno.jallarix.ads.xyadm.XYADMSdkMgr
import org.json.JSONObject
import settings.SettingModelProvider
import java.util.Locale

object AdsManager {

    fun init(activity: Activity) {
        // runCatching swallows any Throwable from SDK start or the consent wait, so init never
        // throws to its caller.
        runCatching {
            AdClientManager.initSdk(activity)
            initAdClient(activity)
        }
    }

    fun onLowMemory(level: String) {
        runCatching {
            // The early return only leaves the runCatching block: nothing is disabled or reported
            // when the remote flag is set to something other than 1.
            if (!isAdEnabled()) return@runCatching
            enableLowMemoryStopAd()
            EventTracker.reportLowMemoryStopAdConfig(level)
        }
    }

    /**
     * Reads low_memory_stop_ad_config from the remote app config. It returns true when the value
     * is 1, and also when the config, the efficacy list or the key is missing, or when reading
     * fails, for example when asInt throws on a non-numeric value. So the low-memory stop is on by
     * default, and a value such as 0 turns it off.
     */
    private fun isAdEnabled(): Boolean {
        return try {
            val responseBean = AppConfigFetcher.getAppConfig()
            val efficacyList = responseBean?.data?.efficacyList
            if (efficacyList != null &&
                efficacyList.has("low_memory_stop_ad_config")
            ) {
                val jsonElement = efficacyList["low_memory_stop_ad_config"]
                jsonElement.asInt == 1
            } else {
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    fun initAdClient(ctx: Context) {
        AdClientManager.awaitConsent(ctx) { }
    }

    class AppAdClientProvider(private val app: Application) : AdClientProvider {
        /**
         * The id handed to the ad client is the two-letter country code from getCountry2, not a
         * numeric app id.
         */
        override fun getAppId(): String? = getCountry2(app)
        override fun getAdType(): UserType = UserType.OLD
        override fun getAttribution(): Pair<DeliveryType, String?> = Pair(DeliveryType.ORGANIC, null)
        /**
         * Events are logged and then forwarded to UserBehaviourRouterMgr, each map copied into the
         * HashMap<String, String?> type that onKVEvent is called with.
         */
        override fun getEventReporter(): AdEventCallback? = object : AdEventCallback {
                override fun onEvent(eventId: String, params: HashMap<String, String>) {
                    Log.i(eventId, params.toString())
                    val nullableParams = HashMap<String, String?>()
                    params.keys.map { k -> nullableParams[k] = params[k] }
                    UserBehaviourRouterMgr.getInstance().onKVEvent(eventId, nullableParams)
                }

                // Events arriving here are dropped; only onEvent and logEventChecked reach the
                // router.
                override fun logEvent(eventKey: String, customProperties: HashMap<String, String>?) {
                }

                override fun logEventChecked(
                    eventKey: String,
                    customProperties: HashMap<String, String>
                ) {
                    Log.i(eventKey, customProperties.toString())
                    val nullableProperties = HashMap<String, String?>()
                    customProperties.keys.map { k -> nullableProperties[k] = customProperties[k] }
                    UserBehaviourRouterMgr.getInstance().onKVEvent(eventKey, nullableProperties)
                }

            }

        override fun getExtraJson(): JSONObject? = null
    }

    /**
     * Provider id 2 is passed both to the SDK and to its placement provider, so this SDK only gets
     * block numbers from ad entries whose code is "2".
     */
    private fun createPrimarySdk(): AbsAdGlobalMgr.AdSdk {
        val extraBundle = Bundle().apply {
            putInt("XYADM_app_age", 20)
        }
        val admPlacementIdProvider = PositionAdPlacementProvider(2)
        return XYADMSdkMgr(
            2,
            admPlacementIdProvider,
            NativeAdRenderer(),
            extraBundle
        )
    }

    /**
     * Same as createPrimarySdk, but with provider id 1, so only ad entries with code "1" feed this
     * SDK.
     */
    private fun createSecondarySdk(): AbsAdGlobalMgr.AdSdk {
        val extraBundle = Bundle().apply {
            putInt("XYADM_app_age", 20)
        }
        val xyadmPlacementIdProvider = PositionAdPlacementProvider(
            1
        )
        return XYADMSdkMgr(
            1,
            xyadmPlacementIdProvider,
            NativeAdRenderer(),
            extraBundle
        )
    }

    /**
     * Only positions 3, 2 and 5 are marked invalid, with reason "lowMemoryStopAd"; other positions
     * keep loading, and nothing in this object clears the mark.
     */
    private fun enableLowMemoryStopAd() {
        AdClientManager.apply {
            markPositionInvalid(true, 3, "lowMemoryStopAd")
            markPositionInvalid(true, 2, "lowMemoryStopAd")
            markPositionInvalid(true, 5, "lowMemoryStopAd")
        }
    }

    /**
     * Prefers the stored country code and falls back to the device locale when the setting is
     * null, empty or unreadable; for example, a null setting on a US locale yields "US".
     */
    private fun getCountry2(context: Context): String {
        val countryCode = try {
            SettingModelProvider.getSettingModel(context).vivaCountryCode ?: ""
        } catch (e: Exception) {
            ""
        }
        return if (TextUtils.isEmpty(countryCode)) Locale.getDefault().country else countryCode
    }

    /**
     * 初始化广告客户端
     * @param app Application
     */
    fun initSdk(app: Application) {
        VivaAdLog.setCanOutputLog(false)
        // The platform string must be numeric: Integer.valueOf throws NumberFormatException
        // otherwise, and initSdk does not catch it.
        val appId = Integer.valueOf(DeviceInfo.getInstance().getPlatform())
        val provider = AppAdClientProvider(app)
        val adClientConfig = AdClientConfig(appId, provider).apply {
            // The SDKs are listed primary (id 2) first, then secondary (id 1).
            sdkList = listOf(createPrimarySdk(), createSecondarySdk())
        }
        AdClientManager.init(app, adClientConfig)
    }

    /**
     * Loads the view ad of a position (banner or native banner): callBack gets its view once
     * loaded, onAdClose runs when the user closes it. Subscribers get none.
     */
    fun loadBannerAds(context: Context, position: Int, callBack: (View) -> Unit, onAdClose: () -> Unit) {
        // Purchasers return before any listener is set, so neither callBack nor onAdClose ever
        // runs for them.
        if (PasProxy.getInstance().isPurchased()) return
        AdClientManager.setAdListener(position, object : ViewAdsListener, NativeAdsListener {
            override fun onAdLoaded(param: AdPositionInfoParam?, isSuccess: Boolean, message: String?) {
                // Failed loads are ignored, and callBack runs only when the load succeeded and
                // getAdView returns a non-null view.
                if (!isSuccess) return
                AdClientManager.getAdView(position)?.let(callBack)
            }

            override fun onAdClosed(param: AdPositionInfoParam?) {
                onAdClose()
            }
        })
        // The listener is registered before loading starts, so the result of this load reaches it.
        AdClientManager.loadAdAsync(context, position)
    }

}
