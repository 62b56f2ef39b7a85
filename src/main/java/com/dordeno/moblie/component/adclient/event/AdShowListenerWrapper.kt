/*
 * Wraps an AdShowListener for one fixed position, adding tracking around each callback before the
 * wrapped listener, which may be null, receives it. Show-before and dismissal feed AdShowReporter
 * with true and false for the same response id, but only once the SDK is initialised and a
 * response id exists. Click, close and impression each send a Middle_Ad event built from the
 * position's ad type and whatever the callback's param carries. Dismissal also schedules an auto
 * load for the position, and impression records the shown ad with AdShownTracker after forwarding.
 */
package com.dordeno.moblie.component.adclient.event

import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.moblie.component.adclient.performance.AdShowReporter
import com.dordeno.moblie.component.adclient.performance.AdShownTracker
import com.dordeno.moblie.component.adclient.strategy.AutoLoadManager
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.AdShowListener
import com.dordeno.jallarix.ads.utils.VivaAdLog

class AdShowListenerWrapper(
    private val mAdShowListener: AdShowListener?,
    private val from: String?,
    private val position: Int
) : AdShowListener {
    override fun onAdShowBefore(positionInfoParam: AdPositionInfoParam?) {
        // If the param or the response id is null, the show report is skipped, but the wrapped
        // listener is still called.
        if (AdMgrImp.getInstance().isSdkInited() && positionInfoParam != null) {
            val responseId = positionInfoParam.adResponseId
            if (responseId != null) {
                val adType = AdParamMgr.getAdType(position)
                AdShowReporter.reportAdShow(responseId, adType, position, true)
            }
        }

        mAdShowListener?.onAdShowBefore(positionInfoParam)
    }

    override fun onAdClicked(positionInfoParam: AdPositionInfoParam?) {
        val adType = AdParamMgr.getAdType(position)
        val map: HashMap<String, String?> = HashMap()
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()

        if (positionInfoParam != null) {
            // 上报时获取 placement，platform，response_ad_id 等参数
            map["platform"] = positionInfoParam.providerOrder.toString()
            // 如果某些平台没有 ad_response_id，则为空字符串
            map["response_ad_id"] = positionInfoParam.adResponseId ?: ""
            // Time since the ad was shown. For example, shown at 1000 and clicked at 4500 gives
            // "3500".
            val showTimeMs =
                System.currentTimeMillis() - positionInfoParam.adShowTimeMillis
            map["show_time_period"] = showTimeMs.toString()

            map["ad_unit_id"] = positionInfoParam.adUnitId ?: ""
        }
        //上报Middle_Ad_click
        AdMgrImp.getInstance()
            .trackEvent("Middle_Ad_click", map as java.util.HashMap<String, String>?)

        // Forwarded only after the click event has been sent.
        mAdShowListener?.onAdClicked(positionInfoParam)
    }

    override fun onAdDismissed(positionInfoParam: AdPositionInfoParam?) {
        val adType = AdParamMgr.getAdType(position)
        val map: HashMap<String, String?> = HashMap()
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()

        if (positionInfoParam != null) {
            map["platform"] = positionInfoParam.providerOrder.toString()
            // 如果某些平台没有 ad_response_id，则为空字符串
            map["response_ad_id"] = positionInfoParam.adResponseId ?: ""
            val showTimeMs =
                System.currentTimeMillis() - positionInfoParam.adShowTimeMillis
            map["show_time_period"] = showTimeMs.toString()
            map["ad_unit_id"] = positionInfoParam.adUnitId ?: ""

            // The closing show report happens only when a param is present, and under the same SDK
            // and response id checks as onAdShowBefore.
            if (AdMgrImp.getInstance().isSdkInited()) {
                val responseId = positionInfoParam.adResponseId
                if (responseId != null) {
                    AdShowReporter.reportAdShow(responseId, adType, position, false)
                }
            }
        }
        //上报Middle_Ad_close
        AdMgrImp.getInstance()
            .trackEvent("Middle_Ad_close", map as java.util.HashMap<String, String>?)

        mAdShowListener?.onAdDismissed(positionInfoParam)

        // The auto load is scheduled after the wrapped listener has handled the dismissal.
        AutoLoadManager.scheduleAutoLoad(position)

        val totalMemory: Long = Runtime.getRuntime().totalMemory()
        val freeMemory: Long = Runtime.getRuntime().freeMemory()
        // Used heap is total minus free. It feeds only the debug log.
        val usedMemory = totalMemory - freeMemory

        VivaAdLog.d("closeAd usedMemory = $usedMemory")
    }

    /**
     * Display adds no tracking and is only forwarded.
     */
    override fun onAdDisplayed(positionInfoParam: AdPositionInfoParam?) {
        mAdShowListener?.onAdDisplayed(positionInfoParam)
    }

    override fun onAdImpression(positionInfoParam: AdPositionInfoParam?) {
        val adType = AdParamMgr.getAdType(position)
        val map: HashMap<String, String?> = HashMap()
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()

        // A null from is sent as an empty string.
        map["from"] = from ?: ""

        if (positionInfoParam != null) {
            // 上报时获取 placement，platform，response_ad_id 等参数
            map["platform"] = positionInfoParam.providerOrder.toString()
            // 如果某些平台没有 ad_response_id，则为空字符串
            map["response_ad_id"] = positionInfoParam.adResponseId ?: ""

            map["ad_unit_id"] = positionInfoParam.adUnitId ?: ""
        }

        // 上报Middle_Ad_show
        AdMgrImp.getInstance().trackEvent("Middle_Ad_show", map as java.util.HashMap<String, String>?)

        mAdShowListener?.onAdImpression(positionInfoParam)

        // Recorded after forwarding, and only when a param is present.
        if(positionInfoParam != null){
            AdShownTracker.recordShown(positionInfoParam)
        }
    }

}
