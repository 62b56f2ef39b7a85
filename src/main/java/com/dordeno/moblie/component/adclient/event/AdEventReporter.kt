/*
 * Holds stateless reporting helpers: a numeric code for a load outcome, a user-invalidation event,
 * and debug logs of the milliseconds elapsed since a start time the caller passes in.
 */
package com.dordeno.moblie.component.adclient.event

import android.text.TextUtils
import com.dordeno.moblie.component.adclient.AdMgrImp
import com.dordeno.jallarix.ads.utils.VivaAdLog

object AdEventReporter {

    // 0=成功, 1=No_Need_Request, 2=未成功
    fun resultCode(isSuccess: Boolean, msg: String?): Int {
        // On failure, a null msg gives 2.
        return if (isSuccess) 0 else if (TextUtils.equals("No_Need_Request", msg)) 1 else 2
    }

    fun reportInvalidByUser(position: Int, reason: String, action: String) {
        val map = HashMap<String, String>()
        map["placement"] = position.toString()
        map["reason"] = reason
        map["action"] = action
        // This goes through eventReporter.onEvent rather than trackEvent, and nothing is sent when
        // eventReporter is null.
        AdMgrImp.getInstance().eventReporter?.onEvent("Middle_Ad_Invalid_By_User", map)
    }

    fun logLoadCost(startTime: Long, adType: Int) {
        val endTime = System.currentTimeMillis()
        VivaAdLog.d("onEventLoadAdCost adType = $adType, cost = ${endTime - startTime}")
    }

    fun logSetupCost(startTime: Long) {
        VivaAdLog.d("onEventSetupCost = ${System.currentTimeMillis() - startTime}")
    }

}
