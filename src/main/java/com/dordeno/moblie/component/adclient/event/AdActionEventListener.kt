/*
 * Turns ad action callbacks into tracking events and then passes every callback on to a listener
 * chosen by the position's ad type. onDoAction picks a report method from the action code, and
 * only after that reporting does it forward the call. A request stores a LoadRecord with its start
 * time under the position. The matching result removes that record and turns it into load cost. So
 * a result is reported only for a position that has a pending request. reportFastResult sits
 * outside that cycle and sends a result with zero cost and no record.
 */
package com.dordeno.moblie.component.adclient.event

import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.moblie.component.adclient.performance.AdShownTracker
import com.dordeno.moblie.component.adclient.utils.AdMessageParser
import com.dordeno.moblie.component.adclient.utils.AdPlatformResult
import com.dordeno.moblie.component.adclient.utils.NetworkChecker
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.RealAdActionListener
import com.dordeno.jallarix.ads.utils.VivaAdLog

class AdActionEventListener : RealAdActionListener {

    private val TAG: String = AdActionEventListener::class.java.simpleName

    /**
     * Holds at most one pending load per position. reportRequest adds the entry and reportResult
     * removes it.
     */
    private val loadRecords: MutableMap<Int, LoadRecord> = java.util.HashMap()
    /**
     * Keyed by the value of AdParamMgr.getAdType, not by position. onDoAction forwards each action
     * to the entry for the position's type, if there is one.
     */
    private var actionListeners: MutableMap<Int, RealAdActionListener> = java.util.HashMap()

    /**
     * Of its fields, only the start time is ever read back, by reportResult when it computes the
     * load cost.
     */
    class LoadRecord {
        private var startTime: Long = 0
        private var position: Int = 0
        private var adType: Int = 0
        private var adFlag = 0

        fun getStartTime(): Long {
            return startTime
        }

        fun setAdFlag(adFlag: Int) {
            this.adFlag = adFlag
        }

        fun setPosition(position: Int) {
            this.position = position
        }

        fun setAdType(adType: Int) {
            this.adType = adType
        }

        fun setStartTime(startTime: Long) {
            this.startTime = startTime
        }
    }

    override fun onDoAction(
        actionType: Int,
        position: Int,
        adFlag: Int,
        param: AdPositionInfoParam?,
        extraMessage: String?
    ) {
        // Code 11 reports a success result and code 12 a failure. Code 3 also reports a success,
        // and code 1 reports a fill. Codes not listed here are only forwarded.
        when (actionType) {
            10 -> {
                reportRequest(position, adFlag)
            }
            11, 12 -> {
                reportResult(position, adFlag, actionType == 11, param, extraMessage)
            }
            1 -> {
                reportFill(position, adFlag, param, extraMessage)
            }
            3 -> {
                reportResult(position, adFlag, true, param, extraMessage)
            }
            -1 -> {
                // A null message is sent as an empty errMsg.
                val map = hashMapOf(
                    "placement" to position.toString(),
                    "errMsg" to (extraMessage ?: "")
                )
                AdMgrImp.getInstance().trackEvent("Dev_Mid_Ad_Data_Error", map)
            }
            9 -> {
                reportTrigger(position)
            }
        }
        // Forwarding runs for every action code, matched or not, and always after that code's
        // report.
        val adType = AdParamMgr.getAdType(position)
        val realAdActionListener = actionListeners[adType]
        realAdActionListener?.onDoAction(actionType, position, adFlag, param, extraMessage)
    }

    private fun reportRequest(position: Int, adFlag: Int) {
        // A second request before the result keeps the first start time, so the cost is measured
        // from the earliest request.
        if (loadRecords.containsKey(position)) return
        val adType = AdParamMgr.getAdType(position)
        val loadRecord = LoadRecord()
        loadRecord.setStartTime(System.currentTimeMillis())
        loadRecord.setPosition(position)
        loadRecord.setAdType(adType)
        loadRecord.setAdFlag(adFlag)
        loadRecords[position] = loadRecord
        VivaAdLog.d(TAG, "=== start load ===> position = $position, adFlag = $adFlag")
        val map = HashMap<String, String>()
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()
        AdMgrImp.getInstance().trackEvent("Middle_Ad_request", map)
    }

    private fun reportFill(
        position: Int,
        adFlag: Int,
        param: AdPositionInfoParam?,
        extraMessage: String?
    ) {
        val adType = AdParamMgr.getAdType(position)
        // Fill events are tracked only for ad type 4. Any other type returns without a report.
        if (adType != 4) {
            return
        }
        val map = HashMap<String, String>()
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()
        // A fill is always parsed as a success.
        val message =
            AdMessageParser.parseMessage(adFlag, true, extraMessage)

        map["platform"] = message.platformId.toString()

        map["result_platform"] = message.adPlatformCode

        if (param != null) {
            map["ad_unit_id"] = param.adUnitId ?: ""
        }

        AdMgrImp.getInstance().trackEvent("Middle_Ad_fill", map)
    }

    private fun reportResult(
        position: Int,
        adFlag: Int,
        isSuccess: Boolean,
        param: AdPositionInfoParam?,
        extraMessage: String?
    ) {
        // remove both takes the record and acts as a gate. A result with no pending request, or a
        // second result for the same load, reports nothing.
        val loadRecord = loadRecords.remove(position) ?: return
        val adType = AdParamMgr.getAdType(position)
        VivaAdLog.d(TAG, "=== end load ===> position = $position, adFlag = $adFlag")
        val map: HashMap<String, String?> = HashMap()
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()
        // Gives 0 on success, 1 for a failure whose message is No_Need_Request, and 2 for any
        // other failure.
        val resultCode: Int = AdEventReporter.resultCode(isSuccess, extraMessage)
        map["result"] = resultCode.toString()
        val message: AdPlatformResult =
            AdMessageParser.parseMessage(adFlag, isSuccess, extraMessage)

        map["platform"] = message.platformId.toString()

        map["result_platform"] = message.adPlatformCode

        if (!message.success) {
            map["errMsg"] = message.errorMsg
        }
        val costMs = System.currentTimeMillis() - loadRecord.getStartTime()
        // Integer division truncates, so a load of 2500 ms sends cost "2" and costMs "2500".
        val cost = costMs / 1000
        map["cost"] = cost.toString()
        map["costMs"] = costMs.toString()
        map["response_ad_id"] = message.responseId
        // The network state is read when the result arrives, not when the request started.
        val isNetValid = NetworkChecker.isNetworkAvailable(false)
        map["isNetValid"] = isNetValid.toString()

        if (param != null) {
            map["ad_unit_id"] = param.adUnitId ?: ""
        }

        //上报Middle_Ad_result
        AdMgrImp.getInstance()
            .trackEvent("Middle_Ad_result", map as java.util.HashMap<String, String>?)

        // Types other than 4 record a preload, built from the parsed platform id and the position,
        // after the result event has been sent.
        if (adType != 4) {
            AdShownTracker.recordPreload(
                AdPositionInfoParam(
                    message.platformId,
                    position
                )
            )
        }
    }

    private fun reportTrigger(position: Int) {
        val adType = AdParamMgr.getAdType(position)
        val map = HashMap<String, String>()
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()

        // 上报Middle_Ad_trigger
        AdMgrImp.getInstance().trackEvent("Middle_Ad_trigger", map)
    }

    /**
     * Sends result 1, the same value resultCode gives for a No_Need_Request failure. It reports
     * zero cost and no platform fields, and it leaves loadRecords untouched.
     */
    fun reportFastResult(position: Int, adType: Int) {

        val map: HashMap<String, String?> = HashMap()
        map["display_type"] = adType.toString()
        map["placement"] = position.toString()
        map["result"] = 1.toString()
        map["cost"] = 0.toString()
        map["costMs"] = 0.toString()
        val isNetValid = NetworkChecker.isNetworkAvailable(false)
        map["isNetValid"] = isNetValid.toString()

        AdMgrImp.getInstance()
            .trackEvent("Middle_Ad_result", map as java.util.HashMap<String, String>?)
    }

}
