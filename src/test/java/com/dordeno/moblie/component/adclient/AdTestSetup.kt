/*
 * Brings the ad client up with a fixed provider and one SDK, then feeds it server config entries
 * the way a cached config is applied. entry builds those entries. start runs the whole sequence,
 * and applyConfig is its config half. settle is the polling wait the tests use after each
 * asynchronous step.
 */
package com.dordeno.moblie.component.adclient

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.xyadm.XYADMSdkMgr
import com.dordeno.moblie.component.adclient.event.AdEventCallback
import com.dordeno.moblie.component.adclient.strategy.ActiveTimeTracker
import com.dordeno.moblie.component.adclient.utils.AdConfigLoader
import com.dordeno.moblie.component.qvadconfig.AdConfigMgr
import com.dordeno.moblie.component.qvadconfig.DeliveryType
import com.dordeno.moblie.component.qvadconfig.UserType
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import com.evvozo.facee.ads.NativeAdRenderer
import com.evvozo.facee.ads.PositionAdPlacementProvider
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** Starts the ad client as the app does (AdsManager.initSdk), with the given server config. */
object AdTestSetup {
    /**
     * Event ids in arrival order, cleared by start. The reporter below records only the id and
     * drops the params.
     */
    val events = ArrayList<String>()

    /** One entry of the server's ad config, in the shape support/advertise/config returns. */
    fun entry(
        position: Int, type: Int, show: Int = 0, close: Int = 0, trigger: Int = 0, activation: Int = 0
    ) = AdConfigResp.AdConfig().apply {
        // Example: entry(32, 2, show = 1) gives display position "32" and one ad with block number
        // "placement-32". Its extend has show 1, and waittime, activationtime, close and
        // trigger_interval all 0. waittime is 0 for every entry built here.
        dispPos = position.toString()
        disptype = type
        count = 1
        interval = 60
        orderno = 1
        state = 1
        extend = JSONObject().put("waittime", 0).put("activationtime", activation).put("show", show)
            .put("close", close).put("trigger_interval", trigger).toString()
        ad = listOf(AdConfigResp.AdInfo().apply {
            name = "admob"
            code = "2"
            blockNumber = "placement-$position"
            blockName = "admob"
        })
    }

    fun start(app: Application, vararg config: AdConfigResp.AdConfig) {
        events.clear()
        val provider = object : AdClientProvider {
            override fun getAppId(): String = "US"
            override fun getAdType(): UserType = UserType.OLD
            override fun getAttribution(): Pair<DeliveryType, String?> = Pair(DeliveryType.ORGANIC, null)
            override fun getEventReporter(): AdEventCallback = object : AdEventCallback {
                override fun onEvent(eventId: String, params: HashMap<String, String>) {
                    events.add(eventId)
                }

                override fun logEventChecked(eventId: String, params: HashMap<String, String>) {
                    events.add(eventId)
                }

                override fun logEvent(eventId: String, params: HashMap<String, String>?) {
                    events.add(eventId)
                }
            }

            override fun getExtraJson(): JSONObject? = null
        }
        val sdk = XYADMSdkMgr(2, PositionAdPlacementProvider(2), NativeAdRenderer(),
            Bundle().apply { putInt("XYADM_app_age", 20) })
        // The client gets the provider and the SDK list before the application-level SDK start
        // below. The config is applied only after both.
        AdClientManager.init(app, AdClientConfig(1, provider).apply { sdkList = listOf(sdk) })
        AdMgrImp.instance.initSdkInApplication(app)
        applyConfig(app, *config)
    }

    /**
     * The config as AdConfigLoader applies a cached one: the placement ids come from AdConfigMgr's
     * list, the limits from AdParamMgr.
     */
    fun applyConfig(app: Application, vararg config: AdConfigResp.AdConfig) {
        val list = config.toList()
        // The list is written to the file cache, then read back through loadCachedConfig.
        // blockingFirst holds this thread until that read emits its first value.
        AdConfigMgr.getInstance().getFileCache(app).put(list)
        AdConfigMgr.getInstance().loadCachedConfig(app).blockingFirst()
        AdParamMgr.updateConfig(list) { AdConfigLoader.toAdServerParam(it) }
        // Waits until ActiveTimeTracker reports active time above zero before the test goes on.
        settle { ActiveTimeTracker.isActiveLongerThan(0) }
    }

    /** Runs the main looper (the SDK stand-in answers there) until the condition holds. */
    fun settle(condition: () -> Boolean): Boolean {
        // Each of up to 200 rounds runs the main looper's pending work, checks the condition, then
        // sleeps 10 ms. The result is the last check and nothing fails here, so settle { false }
        // is a fixed wait of about two seconds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }
}
