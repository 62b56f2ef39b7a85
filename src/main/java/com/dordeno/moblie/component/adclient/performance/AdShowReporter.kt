/*
 * Builds one ad show or close event: it samples heap use, tags the action, adds the shown-position
 * history and sends the result under a fixed event name.
 */
package com.dordeno.moblie.component.adclient.performance

import com.dordeno.moblie.component.adclient.AdMgrImp

object AdShowReporter {

    fun reportAdShow(respId: String, adType: Int, position: Int, isShown: Boolean) {
        val info = AdPerformanceInfo().apply {
            adRespId = respId
            this.adType = adType
            adPosId = position
            // Used heap is the memory allocated so far minus the free part of it.
            usedMemory = Runtime.getRuntime().run { totalMemory() - freeMemory() }
            maxMemory = Runtime.getRuntime().maxMemory()
        }

        val map = info.toMap()

        map["action"] = if (isShown) "shown" else "close"

        // On close, the latest shown record for this position is left out of the count and list.
        AdShownTracker.appendShownInfo(map, isShown.not(), position)

        AdMgrImp.getInstance().trackEvent("Dev_Mid_Ad_Show_Pref", map)
    }
}
