/*
 * Serves splash ads through one shared client that fetches them from the SDK and receives their
 * callbacks as the SplashAdsListener. Cached ads are read per position, trying providers in
 * AdParamMgr order, either to extract a view or to show the ad on an Activity. Callbacks update
 * the close, display-count and display-interval limiters and the revenue reporters before
 * forwarding to the listener that getAdListener resolves. Unlike the native client, no structured
 * click or show events are sent here.
 */
package com.dordeno.moblie.component.adclient.client

import android.app.Activity
import android.content.Context
import android.view.View
import com.dordeno.moblie.component.adclient.event.AdEventTracker
import com.dordeno.moblie.component.adclient.revenue.AdRevenueReporter
import com.dordeno.moblie.component.adclient.revenue.AdRevenueTracker
import com.dordeno.moblie.component.adclient.strategy.CloseCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayIntervalLimiter
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.ads.AbsSplashAds
import com.dordeno.jallarix.ads.ads.SplashAds
import com.dordeno.jallarix.ads.client.BaseAdClient
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.AdShowListener
import com.dordeno.jallarix.ads.listener.SplashAdsListener

/**
 * 开屏广告客户端
 *
 * 针对开屏广告场景的特殊化处理：
 * - 使用 AbsSplashAds 作为广告对象类型
 * - showSplashAd(activity) 方法支持 Activity 上下文展示
 * - 集成展示限制策略（展示次数、展示间隔、关闭次数）
 * - 支持视频开屏广告的特殊回调 [onShowVideoAd]
 */
class SplashAdsClient private constructor() : BaseAdClient<SplashAds, SplashAdsListener>(5), SplashAdsListener {

    companion object {
        /**
         * Built lazily on first access under a lock.
         */
        val instance: SplashAdsClient by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            SplashAdsClient()
        }
    }

    /**
     * Returns the narrower AbsSplashAds type, though the client's type parameter is SplashAds.
     */
    override fun getAds(context: Context?, adSdk: AbsAdGlobalMgr.AdSdk, position: Int): AbsSplashAds? =
        adSdk.getSplashAds(context, position)

    /**
     * Uses the same first-view scan as the native client: the view is tagged with its ad's adFlag,
     * and the result is null when no cached ad has a view.
     */
    fun getSplashAdView(position: Int): View? {
        var adView: View? = null
        // 取第一个有可用 View 的缓存广告
        // Take the first cached ad that has a view
        for (provider in AdParamMgr.getProviderList(position)) {
            val ads = getAdsFromCache(position, provider)
            if (ads != null) {
                adView = ads.adView
                if (adView != null) {
                    adView!!.tag = ads.adFlag
                    break
                }
            }
        }
        return adView
    }

    /**
     * Stops at the first cached ad whose showAd returns true. For providers [A, B], where A is not
     * cached and B's showAd fails, nothing is shown. This method then reports nothing itself; any
     * signal to splashAdListener comes from showAd.
     */
    fun showSplashAd(activity: Activity, position: Int, splashAdListener: AdShowListener?) {
        // 按平台顺序尝试展示，直到有一个展示成功
        // Try providers in order until one shows successfully
        for (provider in AdParamMgr.getProviderList(position)) {
            val ads = getAdsFromCache(position, provider)
            if (ads != null) {
                val showResult = ads.showAd(activity, splashAdListener)
                if (showResult) {
                    break
                }
            }
        }
    }

    /**
     * The dismissal counts as a close for the position before the listener is called.
     */
    override fun onAdDismiss(param: AdPositionInfoParam?) {
        // 记录关闭次数（用于关闭次数限制策略）
        // Record close count (for close frequency limiting strategy)
        param?.position?.let { CloseCountLimiter.recordClose(it) }
        getAdListener(param)?.onAdDismiss(param)
    }

    override fun onAdDisplay(param: AdPositionInfoParam?) {
        getAdListener(param)?.onAdDisplay(param)
    }

    /**
     * The limiters update only for a non-null param. Impression tracking and forwarding run even
     * when param is null.
     */
    override fun onAdImpression(param: AdPositionInfoParam?) {
        param?.let { DisplayCountLimiter.recordDisplay(it.position) }
        param?.let { DisplayIntervalLimiter.recordDisplayTime(it.position) }
        // 记录开屏广告展示事件
        // Record ad impression tracking for splash ad
        AdEventTracker.startImpressionTracking()

        getAdListener(param)?.onAdImpression(param)
    }


    override fun onShowVideoAd(param: AdPositionInfoParam?, isVideoAdAvailable: Boolean) {
        //TODO 视频广告是否还有后续逻辑
        getAdListener(param)?.onShowVideoAd(param, isVideoAdAvailable)
    }

    override fun onAdImpressionRevenue(
        param: AdPositionInfoParam?,
        impressionRevenue: AdImpressionRevenue?
    ) {
        // 上报广告收益信息
        // Report ad revenue information
        param?.let {
            AdRevenueReporter.reportAdImpression(impressionRevenue, it)
            AdRevenueTracker.onAdImpressionRevenue(impressionRevenue)
        }
        getAdListener(param)?.onAdImpressionRevenue(param, impressionRevenue)
    }

    /**
     * Load results go through informAction rather than straight to a listener.
     */
    override fun onAdLoaded(param: AdPositionInfoParam, isSuccess: Boolean, exception: String?) {
        // 1: 加载成功, 2: 加载失败
        // 1: load success, 2: load failed
        informAction(
            if (isSuccess) 1 else 2,
            param.position,
            param.providerOrder,
            param,exception)

    }

    override fun onAdStartLoad(param: AdPositionInfoParam?) {
        getAdListener(param)?.onAdStartLoad(param)
    }

    override fun getExtendAdListenerType(): Class<SplashAdsListener> {
        return SplashAdsListener::class.java
    }

    /**
     * Supplies this client as the SplashAdsListener implementation behind the callbacks above.
     */
    override fun getExtendAdListener(): SplashAdsListener {
        return this
    }
}
