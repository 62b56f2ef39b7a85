/*
 * Sets up the ad client and feeds it remote ad configuration. initAdSdk registers a tracker that
 * forwards ad events to the behaviour router, plus two XYADMSdkMgr instances with ids 2 and 1.
 * fetchAdConfig hands over the cached config and a provider that requests fresh config by country
 * code and maps each entry to an AdServerParam. onLowMemory checks a remote switch and, when it
 * allows, disables ads and then reports it. Both onLowMemory and initAdSdkInLauncher swallow every
 * Throwable.
 */
package com.evvozo.facee.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.evvozo.facee.event.AppEventReporter
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.dordeno.mobile.platform.support.AppConfigProvider
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdClientProvider
import com.dordeno.moblie.component.adclient.AdRequestProvider
import com.dordeno.moblie.component.adclient.tracker.AdEventTracker
import com.dordeno.moblie.component.qvadconfig.AdConfigManager
import com.dordeno.moblie.component.qvadconfig.model.AdConfigExtends
import com.dordeno.moblie.component.qvadconfig.model.AdConfigResp
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.entity.AdServerParam
import com.dordeno.jallarix.ads.utils.VivaAdLog
import com.dordeno.jallarix.ads.xyadm.XYADMSdkMgr
import io.a.j

object AdManager {

    fun initAdSdk(app: Application) {
        VivaAdLog.setCanOutputLog(false)
        AdClientManager.initialize(app, object : AdClientProvider {
            override fun getAdTracker(): AdEventTracker {
                return object : AdEventTracker {
                    /**
                     * Logs each event with its event id as the tag, then forwards the same
                     * key/value pairs to the behaviour router.
                     */
                    override fun trackEvent(eventId: String, value: HashMap<String, String>) {
                        Log.i(eventId, value.toString())

                        // Builds a copy typed HashMap<String, String?> to match the value type
                        // passed to onKVEvent; the incoming map is left unchanged.
                        val params = HashMap<String, String?>()
                        for (key in value.keys) {
                            params[key] = value[key]
                        }

                        UserBehaviourRouterMgr.getInstance().onKVEvent(eventId, params);
                    }
                }
            }

            // Returns the id-2 SDK ahead of the id-1 SDK. Each SDK id equals the id given to its
            // AdPlacementIdProvider, so each SDK only reads ad entries whose code matches that id.
            override fun getSdkList(): List<AbsAdGlobalMgr.AdSdk> {
                return listOf(createSdk2(), createSdk1())
            }

            private fun createSdk2(): AbsAdGlobalMgr.AdSdk {
                val config = Bundle()
                config.putInt("XYADM_app_age", 20)
                return XYADMSdkMgr(
                    2,
                    AdPlacementIdProvider(2),
                    NativeAdInflater(),
                    config
                )
            }

            private fun createSdk1(): AbsAdGlobalMgr.AdSdk {
                val config = Bundle()
                config.putInt("XYADM_app_age", 20)
                return XYADMSdkMgr(
                    1,
                    AdPlacementIdProvider(1),
                    NativeAdInflater(),
                    config
                )
            }
        })
    }

    fun fetchAdConfig(ctx: Context, countryCode: String) {
        // The cached config is passed in first; the provider below supplies the network request
        // and the mapping from each AdConfig to server parameters.
        AdClientManager.loadAdConfig(AdConfigManager.getInstance().getCachedAdConfig(ctx),
            object : AdRequestProvider<AdConfigResp.AdConfig> {
                // Empty, so a reload request does no work here.
                override fun reload() {
                }

                override fun loadItems(): j<List<AdConfigResp.AdConfig>> {
                    return AdConfigManager.getInstance().requestAdConfig(ctx, countryCode)
                }

                // Maps one config entry. Each ad code and the display position are parsed with
                // toInt, so a non-numeric string throws NumberFormatException out of this method.
                // For example, ad codes "2" and "1" become the list [2, 1] in config order.
                override fun getServerParam(info: AdConfigResp.AdConfig): AdServerParam {
                    val adCodeList: MutableList<Int> = ArrayList()
                    info.ad.forEach {
                        adCodeList.add(it.code.toInt())
                    }
                    val adServerParam = AdServerParam(
                        1, info.disptype,
                        info.dispPos.toInt(), adCodeList
                    )
                    adServerParam.adCounts = info.count
                    // Wait time, activation time and the show, close and trigger-interval limits
                    // come from the parsed extend string, while count, interval and order number
                    // come straight from the entry.
                    val adConfigExtend: AdConfigExtends = AdConfigManager.parseExtend(info.extend)
                    adServerParam.waitTime = adConfigExtend.waittime
                    adServerParam.intervalTime = info.interval
                    adServerParam.adPositionInGroup = info.orderno
                    adServerParam.activationtime = adConfigExtend.activationtime
                    //配置显示以及关闭的限制次数
                    adServerParam.limitDisCount = adConfigExtend.show
                    adServerParam.limitCloseCount = adConfigExtend.close
                    adServerParam.limitTriggerInterval = adConfigExtend.triggerInterval
                    return adServerParam
                }
            })
    }

    fun initAdSdkInLauncher(activity: Activity) {
        try {
            // Any Throwable from launcher initialisation is dropped, so startup carries on without
            // it.
            AdClientManager.initSdkInLauncherDefault(activity)
        }catch (e : Throwable) {
        }
    }

    fun onLowMemory(level: String) {
        try {
            // The report is sent only when the remote switch allows the stop and the disabling
            // calls did not throw.
            if (isLowMemoryStopAdEnabled()) {
                stopAdsForLowMemory()
                AppEventReporter.reportLowMemoryStopAdConfig(level)
            }
        }catch (e : Throwable) {
        }
    }

    /**
     * Enabled unless the remote config sets "low_memory_stop_ad_config" to a value other than 1.
     */
    private fun isLowMemoryStopAdEnabled(): Boolean {
        return try {
            val response = AppConfigProvider.getAppConfig()
            // The inner return leaves the function from inside try. For example, a stored value of
            // 0 gives false, while a missing key or a value of 1 gives true. Only Exception is
            // caught here, with true as the fallback.
            return !(response.data != null
                    && response.data.efficacyList != null
                    && response.data.efficacyList.has("low_memory_stop_ad_config")
                    && response.data.efficacyList.get("low_memory_stop_ad_config")
                .asInt != 1)
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    private fun stopAdsForLowMemory() {
        // Passes ids 3, 2 and 5 with the same reason string; the three calls do not depend on each
        // other.
        AdClientManager.setAdDisabled(true, 3, "lowMemoryStopAd")
        AdClientManager.setAdDisabled(true, 2, "lowMemoryStopAd")
        AdClientManager.setAdDisabled(true, 5, "lowMemoryStopAd")
    }

}
