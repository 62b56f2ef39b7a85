/*
 * Counts ad closes per position in memory and allows display while the count stays below the
 * limit, where 0 means no limit.
 */
package com.dordeno.moblie.component.adclient.strategy

object CloseCountLimiter {

    /**
     * clearCloseCounts must run before recordClose or any nonzero-limit check, or this lateinit
     * map throws.
     */
    private lateinit var curCloseAdMap: HashMap<Int, Int>

    fun canDisplayAfterClose(adPos: Int, limitClosedCount: Int): Boolean {
        if (limitClosedCount == 0) return true
        return (curCloseAdMap[adPos] ?: 0) < limitClosedCount
    }

    fun recordClose(adPos: Int) {
        val count = curCloseAdMap[adPos] ?: 0
        curCloseAdMap[adPos] = count + 1
    }

    fun clearCloseCounts() {
        curCloseAdMap = HashMap()
    }
}
