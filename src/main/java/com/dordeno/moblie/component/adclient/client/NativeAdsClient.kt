/*
 * Serves native ads through one shared client that both fetches ads from the SDK and receives
 * their callbacks as the NativeAdsListener. Cached ads are read back per position, trying
 * providers in the order AdParamMgr lists them. Each callback first updates local bookkeeping
 * (tracking events, display and close limiters, revenue reporting) and then forwards the same call
 * to the listener that getAdListener resolves for the param. Because of that order, limiter and
 * tracking state is already updated when the caller's handler runs.
 */
package com.dordeno.moblie.component.adclient.client

import android.content.Context
import android.view.View
import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.moblie.component.adclient.event.AdEventTracker
import com.dordeno.moblie.component.adclient.performance.AdShownTracker
import com.dordeno.moblie.component.adclient.revenue.AdRevenueReporter
import com.dordeno.moblie.component.adclient.revenue.AdRevenueTracker
import com.dordeno.moblie.component.adclient.strategy.CloseCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayIntervalLimiter
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.ads.NativeAds
import com.dordeno.jallarix.ads.client.BaseAdClient
import com.dordeno.jallarix.ads.entity.AdCloseReason
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.NativeAdsListener

/**
 * 原生广告客户端
 *
 * 针对原生广告场景的特殊化处理：
 * - 集成展示次数限制器和关闭次数限制器
 * - 支持原生广告的关闭按钮点击回调
 */
class NativeAdsClient private constructor() : BaseAdClient<NativeAds, NativeAdsListener>(0), NativeAdsListener {

    companion object {
        /**
         * Built lazily on first access under a lock, and the private constructor keeps it the
         * single instance.
         */
        val instance: NativeAdsClient by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            NativeAdsClient()
        }
    }

    /**
     * Resolves native ads for a position from the given SDK entry and may yield null.
     */
    override fun getAds(context: Context?, adSdk: AbsAdGlobalMgr.AdSdk, position: Int): NativeAds? =
        adSdk.getNativeAds(context, position)

    @Deprecated(message = "use getNativeAd() instead", level = DeprecationLevel.WARNING)
    fun getNativeAdView(position: Int): View? {
        // Skips a provider whose cached ad has no view and moves on. For providers [A, B], where
        // A's ad has a null view and B's has a view, B's view is returned tagged with B's adFlag.
        // The result is null when no provider has a cached ad with a view.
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
     * The structured click event is built only for a non-null param. Click tracking and forwarding
     * to the listener still run when param is null.
     */
    override fun onAdClicked(param: AdPositionInfoParam?) {
        // 上报结构化信息（包含 placement、平台等数据）
        // Report structured info (including placement, platform data)
        param?.let {
            val map = HashMap<String, String>()
            map["display_type"] = ""+adType
            map["placement"] = ""+it.position
            map["platform"] = ""+it.providerOrder
            map["response_ad_id"] = it.adResponseId ?: ""
            // Milliseconds since the ad was shown; an ad shown at 1000 and clicked at 4500 reports
            // "3500".
            map["show_time_period"] = (System.currentTimeMillis() - it.adShowTimeMillis).toString()
            map["ad_unit_id"] = it.adUnitId ?: ""
            AdMgrImp.instance.trackEvent("Middle_Ad_click", map)
        }
        // 记录广告点击事件
        // Record ad click event
        AdEventTracker.startClickTracking()
        getAdListener(param)?.onAdClicked(param)
    }

    /**
     * The close is counted per position before the listener hears of it.
     */
    override fun onAdClosed(param: AdPositionInfoParam?) {
        // 记录关闭次数（用于关闭次数限制策略）
        // Record close count (for close frequency limiting strategy)
        param?.position?.let { CloseCountLimiter.recordClose(it) }
        getAdListener(param)?.onAdClosed(param)
    }

    /**
     * The impression updates both the count limiter and the interval limiter for the position
     * before the show event and AdShownTracker record it. With a null param all of this is
     * skipped, but the listener is still called.
     */
    override fun onAdImpression(param: AdPositionInfoParam?) {
        param?.let {
            val map = HashMap<String, String>()
            map["display_type"] = ""+adType
            map["placement"] = ""+it.position
            map["platform"] = ""+it.providerOrder
            map["response_ad_id"] = it.adResponseId ?: ""
            map["ad_unit_id"] = it.adUnitId ?: ""
            DisplayCountLimiter.recordDisplay(it.position)
            DisplayIntervalLimiter.recordDisplayTime(it.position)
            //上报结构化信息
            AdMgrImp.instance.trackEvent("Middle_Ad_show", map)
            AdShownTracker.recordShown(it)
        }

        getAdListener(param)?.onAdImpression(param)
    }

    /**
     * Revenue is reported and tracked only when param is non-null. impressionRevenue is passed
     * through as is, even when null.
     */
    override fun onAdImpressionRevenue(param: AdPositionInfoParam?, impressionRevenue: AdImpressionRevenue?) {
        // 上报广告收益信息
        // Report ad revenue information
        param?.let {
            AdRevenueReporter.reportAdImpression(impressionRevenue, it)
            AdRevenueTracker.onAdImpressionRevenue(impressionRevenue)
        }
        getAdListener(param)?.onAdImpressionRevenue(param, impressionRevenue)
    }

    /**
     * Load results are not forwarded to a listener here; they go through informAction with the
     * position, provider order, param and exception text.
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

    /**
     * 原生广告中的关闭按钮点击事件回调
     *
     * 转发关闭按钮点击事件给实际的 [NativeAdsListener]，不进行其他处理。
     *
     * @param param 广告位置信息
     * @param reasonList 关闭原因列表
     */
    override fun onCloseBtnClick(param: AdPositionInfoParam?, reasonList: List<AdCloseReason>?) {
        getAdListener(param)?.onCloseBtnClick(param, reasonList)
    }

    override fun getExtendAdListenerType(): Class<NativeAdsListener> {
        return NativeAdsListener::class.java
    }

    /**
     * Supplies this client as the NativeAdsListener implementation, which is how the callbacks
     * above are wired in.
     */
    override fun getExtendAdListener(): NativeAdsListener {
        return this
    }
}
