/*
 * Abstract base for video ad clients that listens to the SDK itself. Load results go to
 * informAction; impressions, dismissals and revenue update the limiters, impression tracking and
 * revenue reporters, and each callback is then forwarded to the listener getAdListener returns for
 * its param. Subclasses pass the ad type and fix T, and showVideoAds tries cached ads provider by
 * provider until one is shown.
 */
package com.dordeno.moblie.component.adclient.client

import android.app.Activity
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.ads.AbsVideoAds
import com.dordeno.jallarix.ads.client.BaseAdClient
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.AdShowListener
import com.dordeno.jallarix.ads.listener.VideoAdsListener
import com.dordeno.jallarix.ads.listener.VideoRewardListener
import com.dordeno.moblie.component.adclient.event.AdEventTracker
import com.dordeno.moblie.component.adclient.revenue.AdRevenueReporter
import com.dordeno.moblie.component.adclient.revenue.AdRevenueTracker
import com.dordeno.moblie.component.adclient.strategy.CloseCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayCountLimiter
import com.dordeno.moblie.component.adclient.strategy.DisplayIntervalLimiter

abstract class VideoAdClient<T : AbsVideoAds>(adType: Int) : BaseAdClient<T, VideoAdsListener>(adType),
    VideoAdsListener {

    /**
     * Registering itself as the extended listener makes SDK callbacks for this client pass through
     * the overrides below first.
     */
    override fun getExtendAdListener(): VideoAdsListener = this

    override fun getExtendAdListenerType() = VideoAdsListener::class.java

    override fun onAdLoaded(
        param: AdPositionInfoParam,
        success: Boolean,
        message: String?
    ) {
        // 1：加载成功，2：加载失败
        informAction(
            if (success) 1 else 2,
            param.position, param.providerOrder, param, message
        )
    }

    override fun onAdImpression(param: AdPositionInfoParam?) {
        // Display count and last display time are recorded per position only when param is
        // non-null; tracking and forwarding happen either way.
        if (param != null) {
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

    override fun onAdStartLoad(param: AdPositionInfoParam?) {
        getAdListener(param)?.onAdStartLoad(param)
    }

    override fun onShowVideoAd(param: AdPositionInfoParam?, iaAvailble: Boolean) {
        getAdListener(param)?.onShowVideoAd(param, iaAvailble)
    }

    override fun onVideoAdDisplay(param: AdPositionInfoParam?) {
        getAdListener(param)?.onVideoAdDisplay(param)
    }

    override fun onVideoAdDismiss(param: AdPositionInfoParam?) {
        // Closes are counted when the video is dismissed, before forwarding, so the limiter sees
        // them even with no listener.
        if (param != null) {
            CloseCountLimiter.recordClose(param.position)
        }
        getAdListener(param)?.onVideoAdDismiss(param)
    }

    /**
     * 展示视频广告，按当前位置配置的提供方顺序逐个取缓存中的广告，直到有一个展示成功。
     */
    fun showVideoAds(act: Activity, position: Int, adShowListener: AdShowListener?, videoRewardListener: VideoRewardListener) {
        // Providers are tried in AdParamMgr's order, and a null cache entry or a showVideoAd that
        // returns false moves on. For example, with [2, 5] and nothing cached for 2, the ad from 5
        // is shown. If none succeeds, the call ends with no result.
        val iterator = AdParamMgr.getProviderList(position).iterator()
        while (iterator.hasNext()) {
            val ads = getAdsFromCache(position, iterator.next())
            if (ads != null) {
                if (ads.showVideoAd(act, adShowListener, videoRewardListener)) {
                    break
                }
            }
        }
    }
}
