/*
 * Sends one-off ad analytics events through the tracker held by AdMgrImp.instance and maps a load
 * outcome to a numeric result code; every send does nothing when that tracker is null.
 */
package com.dordeno.moblie.component.adclient.tracker

import android.text.TextUtils
import com.dordeno.moblie.component.adclient.AdMgrImp

object AdReporter {

    fun reportInvalidByUser(position: Int, reason: String, action: String) {
        val params = HashMap<String, String>()
        params["placement"] = position.toString()
        params["reason"] = reason
        params["action"] = action
        AdMgrImp.instance.getAdTracker()?.trackEvent("Middle_Ad_Invalid_By_User", params)
    }

    /**
     * start must be a System.currentTimeMillis value; the cost is reported in milliseconds.
     */
    fun reportSetupCost(start: Long) {
        val params = HashMap<String, String>()
        val end = System.currentTimeMillis()
        val cost = end - start
        params["cost"] = cost.toString()

        AdMgrImp.instance.getAdTracker()?.trackEvent("Dev_Mid_Ad_Setup_Cost", params)
    }

    fun reportLoadCost(startTime: Long, adPosition: Int) {
        val params = HashMap<String, String>()
        val endTime = System.currentTimeMillis()
        val normalCost = endTime - startTime
        params["cost"] = normalCost.toString()
        // The adType key carries the position number.
        params["adType"] = adPosition.toString()

        AdMgrImp.instance.getAdTracker()?.trackEvent("Dev_Mid_Ad_Load_Cost", params)
    }

    /**
     * Success gives 0, the exact text No_Need_Request gives 1, and any other failure, including a
     * null message, gives 2.
     */
    fun resolveResult(isSuccess: Boolean, errMsg: String?): Int {
        return when {
            isSuccess -> {
                0
            }
            TextUtils.equals("No_Need_Request", errMsg) -> 1
            else -> 2
        }
    }


}
