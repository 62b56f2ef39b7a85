/*
 * Turns ad action callbacks into analytics events. A start records the time for a position and
 * sends a request event. A finish removes that record and sends a result with platform details and
 * elapsed cost. A trigger sends its own event. Each action is then forwarded to the listener
 * stored for the position's ad type, if there is one, and a finish reports nothing unless a start
 * came first for that position.
 */
package com.dordeno.moblie.component.adclient.tracker

import com.dordeno.moblie.component.adclient.result.AdPlatformResults
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.listener.RealAdActionListener
import com.dordeno.jallarix.ads.utils.VivaAdLog

internal class AdLoadListenerImp(private var tracker: AdEventTracker?)
    : RealAdActionListener {

    private val tag = AdLoadListenerImp::class.java.simpleName

    /**
     * Record of one pending load, keyed in loadTimes by position; only startTime is read when the
     * load ends.
     */
    class LoadTiming {
        var startTime: Long = 0
        var position: Int = 0
        var adType: Int = 0
        var adFlag: Int = 0
    }

    private val loadTimes = HashMap<Int, LoadTiming>()

    private var listeners: HashMap<Int, RealAdActionListener?> = HashMap()


    override fun onDoAction(doActionType: Int, adPosition: Int, adFlag: Int, errMsg: String?) {
        // 10: load started, 12: load failed, 3 and 11: load succeeded, 9: triggered
        when (doActionType) {
            10 -> startLoad(adPosition, adFlag)
            12 ->
                endLoad(adPosition, adFlag, false, errMsg)
            3, 11 ->
                endLoad(adPosition, adFlag, true, errMsg)
            9 -> reportTrigger(adPosition)
            else -> {
            }
        }
        // Forwarding runs after tracking for every action type, including unhandled ones.
        val adType = AdParamMgr.getAdType(adPosition)
        val adListener = listeners[adType]
        adListener?.onDoAction(doActionType, adPosition, adFlag, errMsg)
    }

    /*------------------------------------------常规代码---------------------------------------------------*/


    private fun reportTrigger(adPosition: Int) {
        tracker?.let {
            val adType = AdParamMgr.getAdType(adPosition)
            val params = HashMap<String, String>()
            params["display_type"] = adType.toString()
            params["placement"] = adPosition.toString()

            tracker?.trackEvent("Middle_Ad_trigger", params)
        }

    }

    private fun startLoad(adPosition: Int, adFlag: Int) {
        // A repeated start for a position that is still pending keeps the first start time and
        // sends no second request event.
        if (this.loadTimes.containsKey(adPosition)) return
        val adType = AdParamMgr.getAdType(adPosition)
        this.loadTimes[adPosition] = LoadTiming().apply {
            startTime = System.currentTimeMillis()
            position = adPosition
            this.adType = adType
            this.adFlag = adFlag
        }
        VivaAdLog.d(tag, "=== start load ===> position = $adPosition, adFlag = $adFlag")

        val params = HashMap<String, String>()
        params["display_type"] = adType.toString()
        params["placement"] = adPosition.toString()
        tracker?.trackEvent("Middle_Ad_request", params)

    }

    private fun endLoad(adPosition: Int, adFlag: Int, isSuccess: Boolean, errMsg: String?) {
        // Removing the record makes a second finish for the same position a no-op, and a finish
        // with no start reports nothing.
        val loadTiming = this.loadTimes.remove(adPosition) ?: return
        val adType = AdParamMgr.getAdType(adPosition)
        VivaAdLog.d(tag, "=== end load ===> position = $adPosition, adFlag = $adFlag")
        val params = HashMap<String, String>()
        params["display_type"] = adType.toString()

        params["placement"] = adPosition.toString()
        params["result"] = AdReporter.resolveResult(isSuccess, errMsg).toString()
        val data = AdPlatformResults.resolve(adFlag, isSuccess, errMsg)
        params["platform"] = data.platform.toString()
        params["result_platform"] = data.resultPlatform
        // The error text is added only when the resolved platform data marks the load as failed.
        if (!data.isSuccess) {
            params["errMsg"] = data.errMsg
        }

        // Cost is wall-clock time since the start; 2500 ms gives cost "2" (whole seconds,
        // truncated) and costMs "2500".
        val cost = System.currentTimeMillis() - loadTiming.startTime
        params["cost"] = (cost / 1000).toString()
        params["costMs"] = cost.toString()
        params["response_ad_id"] = data.responseAdId
        tracker?.trackEvent("Middle_Ad_result", params)

    }

    /**
     * Reports a result for a skipped load: result "1" matches resolveResult's code for
     * No_Need_Request, the cost is zero, and no pending record is read or removed.
     */
    fun reportSkipResult(position: Int, adType: Int) {
        val params = HashMap<String, String>()
        params.put("display_type", adType.toString())
        params.put("placement", position.toString())
        params.put("result", "1")
        params["cost"] = 0.toString()
        params["costMs"] = 0.toString()
        tracker?.trackEvent("Middle_Ad_result", params)
    }

}
