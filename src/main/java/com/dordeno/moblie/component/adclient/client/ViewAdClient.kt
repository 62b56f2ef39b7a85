/*
 * Looks up a position's loaded ad view across its providers. As the listener of its own ads, it
 * feeds shows, closes and revenue into the display, interval and close limiters and the revenue
 * reporters. Only then does it pass each callback on to the listener that getAdListener returns
 * for the param. Load results go to informAction rather than straight to that listener.
 */
package com.dordeno.moblie.component.adclient.client

import android.view.View
import com.dordeno.moblie.component.adclient.event.AdEventTracker
import com.dordeno.moblie.component.adclient.revenue.AdRevenueReporter
import com.dordeno.moblie.component.adclient.revenue.AdRevenueTracker
import com.dordeno.moblie.component.adclient.strategy.CloseCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayIntervalLimiter
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.ads.ViewAds
import com.dordeno.jallarix.ads.client.BaseAdClient
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.ViewAdsListener

/**
 * Base for the ad types the app places as a view (banner, native banner, medium rectangle). The
 * client is the listener of its ads; it records shows and closes, then forwards each callback.
 */
abstract class ViewAdClient(adType: Int) : BaseAdClient<ViewAds, ViewAdsListener>(adType),
    ViewAdsListener {

    /**
     * Hands this client to the base class as the listener of its ads, so every callback below
     * passes through it.
     */
    override fun getExtendAdListener(): ViewAdsListener = this

    override fun getExtendAdListenerType() = ViewAdsListener::class.java

    /** The first configured provider's loaded view, tagged with its provider. */
    private fun findAdView(position: Int): View? {
        // Providers are tried in the order AdParamMgr lists them; one with no cached ads, or whose
        // ads hold no view, is skipped for the next.
        for (provider in AdParamMgr.getProviderList(position)) {
            val ads = getAdsFromCache(position, provider) ?: continue
            val adView = ads.adView
            if (adView != null) {
                // The view's tag is set to the ad's flag, so whoever places it can tell which
                // provider it came from.
                adView.tag = ads.adFlag
                return adView
            }
        }
        return null
    }

    /**
     * All three sizes share one lookup, so which of them is called makes no difference to the
     * result.
     */
    fun getBannerAdView(position: Int): View? = findAdView(position)

    fun getNativeBannerAdView(position: Int): View? = findAdView(position)

    fun getMediumAdView(position: Int): View? = findAdView(position)

    override fun onAdLoaded(param: AdPositionInfoParam, isSuccess: Boolean, message: String?) {
        // 1：加载成功，2：加载失败
        informAction(if (isSuccess) 1 else 2, param.position, param.providerOrder, param, message)
    }

    override fun onAdStartLoad(param: AdPositionInfoParam?) {
        getAdListener(param)?.onAdStartLoad(param)
    }

    override fun onAdClicked(param: AdPositionInfoParam?) {
        AdEventTracker.startClickTracking()
        getAdListener(param)?.onAdClicked(param)
    }

    override fun onAdImpression(param: AdPositionInfoParam?) {
        // The limiters are keyed by position, so a null param records no show, but click-free
        // tracking and the listener still run.
        if (param != null) {
            DisplayCountLimiter.recordDisplay(param.position)
            DisplayIntervalLimiter.recordDisplayTime(param.position)
        }
        AdEventTracker.startImpressionTracking()
        getAdListener(param)?.onAdImpression(param)
    }

    override fun onAdImpressionRevenue(param: AdPositionInfoParam?, revenue: AdImpressionRevenue?) {
        // Revenue is reported only when the param is known; the listener gets the callback either
        // way, even with a null revenue.
        param?.let {
            AdRevenueReporter.reportAdImpression(revenue, it)
            AdRevenueTracker.onAdImpressionRevenue(revenue)
        }
        getAdListener(param)?.onAdImpressionRevenue(param, revenue)
    }

    override fun onAdClosed(param: AdPositionInfoParam?) {
        // A null param skips the close count, but the close is still forwarded.
        param?.let { CloseCountLimiter.recordClose(it.position) }
        getAdListener(param)?.onAdClosed(param)
    }
}
