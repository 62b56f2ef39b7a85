/*
 * Holds memory figures and ad identity for one ad event and flattens them into string pairs for
 * tracking, adding a used-to-max memory ratio.
 */
package com.dordeno.moblie.component.adclient.performance

import java.math.BigDecimal

class AdPerformanceInfo {

    var usedMemory = 0L
    var maxMemory = 0L
    var adRespId = ""
    var adType = -1
    var adPosId = -1

    fun toMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["adRespId"] = adRespId
        map["adType"] = adType.toString()
        map["adPosId"] = adPosId.toString()
        map["usedMemory"] = usedMemory.toString()
        map["maxMemory"] = maxMemory.toString()
        // Float division, so 50 of 200 gives "0.25". If maxMemory is 0, the float is NaN or
        // Infinity, which BigDecimal rejects with NumberFormatException.
        val memoryRate = BigDecimal((usedMemory * 1f / maxMemory).toString())
        map["usedMemoryRate"] = memoryRate.toString()
        return map
    }
}
