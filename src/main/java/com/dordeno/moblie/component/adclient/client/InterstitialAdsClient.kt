/*
 * Singleton interstitial client that is its own SDK listener. Load results go to informAction, and
 * the other callbacks update display, close and revenue bookkeeping before forwarding to the
 * listener getAdListener finds for the param. Cached lookups hide ads that are no longer valid,
 * and showAd tries providers in configured order until one ad reports it was shown.
 */
package com.dordeno.moblie.component.adclient.client

import android.app.Activity
import android.content.Context
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.ads.AbsInterstitialAds
import com.dordeno.jallarix.ads.client.BaseAdClient
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.AdShowListener
import com.dordeno.jallarix.ads.listener.InterstitialAdsListener
import com.dordeno.moblie.component.adclient.event.AdEventTracker
import com.dordeno.moblie.component.adclient.revenue.AdRevenueReporter
import com.dordeno.moblie.component.adclient.revenue.AdRevenueTracker
import com.dordeno.moblie.component.adclient.strategy.CloseCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayIntervalLimiter

/**
 * 对外提供插屏广告，单例。
 * 缓存中只返回可用的广告；展示时按提供方的优先级逐个尝试，展示第一个可用的广告。
 */
class InterstitialAdsClient private constructor() :
    // 2：插屏广告类型
    BaseAdClient<AbsInterstitialAds, InterstitialAdsListener>(2),
    InterstitialAdsListener {

    companion object {
        val instance: InterstitialAdsClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            InterstitialAdsClient()
        }
    }

    override fun getExtendAdListenerType() = InterstitialAdsListener::class.java

    /**
     * Returning this routes SDK callbacks through the overrides below, so the limiters and revenue
     * reporters run before any external listener.
     */
    override fun getExtendAdListener(): InterstitialAdsListener = this

    override fun getAds(context: Context?, adSdk: AbsAdGlobalMgr.AdSdk, position: Int): AbsInterstitialAds? {
        return adSdk.getInterstitialAds(context, position)
    }

    override fun getAdsFromCache(position: Int, provider: Int): AbsInterstitialAds? {
        // Cached ads whose isValid is false come back as null, so callers treat them like an empty
        // cache slot.
        return super.getAdsFromCache(position, provider)?.takeIf { it.isValid }
    }

    fun showAd(activity: Activity, position: Int, adShowListener: AdShowListener?) {
        // Provider order comes from AdParamMgr. For example, with providers [3, 1], an empty or
        // invalid cache for 3 falls through to 1, and if 1 shows, the loop stops. When no ad
        // shows, the method returns without calling adShowListener itself.
        val iterator = AdParamMgr.getProviderList(position).iterator()
        while (iterator.hasNext()) {
            val ads = getAdsFromCache(position, iterator.next())
            if (ads != null && ads.isValid) {
                if (ads.showAd(activity, adShowListener)) {
                    break
                }
            }
        }
    }

    override fun onAdLoaded(
        param: AdPositionInfoParam,
        success: Boolean,
        message: String?
    ) {
        // 1：加载成功，2：加载失败
        informAction(
            if (success) 1 else 2,
            param.position, param.providerOrder, param, message)
    }

    override fun onAdDismiss(param: AdPositionInfoParam?) {
        if (param != null) {
            // The close is recorded for the position even when no listener is registered, since
            // the record happens before the null-safe forward.
            CloseCountLimiter.recordClose(param.position)
        }
        getAdListener(param)?.onAdDismiss(param)
    }

    override fun onAdDisplay(param: AdPositionInfoParam?) {
        getAdListener(param)?.onAdDisplay(param)
    }

    override fun onAdStartLoad(param: AdPositionInfoParam?) {
        getAdListener(param)?.onAdStartLoad(param)
    }

    override fun onAdClicked(param: AdPositionInfoParam?) {
        getAdListener(param)?.onAdClicked(param)
    }

    override fun onAdImpression(param: AdPositionInfoParam?) {
        if (param != null) {
            // A null param skips the count and interval records but still starts impression
            // tracking and forwarding.
            DisplayCountLimiter.recordDisplay(param.position)
            DisplayIntervalLimiter.recordDisplayTime(param.position)
        }
        AdEventTracker.startImpressionTracking()
        getAdListener(param)?.onAdImpression(param)
    }

    override fun onAdImpressionRevenue(
        param: AdPositionInfoParam?,
        revenueInfo: AdImpressionRevenue?
    ) {
        param?.let {
            AdRevenueReporter.reportAdImpression(revenueInfo, param)
            AdRevenueTracker.onAdImpressionRevenue(revenueInfo)
        }
        getAdListener(param)?.onAdImpressionRevenue(param, revenueInfo)
    }
}
