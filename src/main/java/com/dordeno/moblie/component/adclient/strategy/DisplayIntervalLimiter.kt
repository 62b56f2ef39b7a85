/*
 * Keeps each position's last display time in memory and allows another display only once
 * limitDisInterval seconds have passed, where 0 disables the check.
 */
package com.dordeno.moblie.component.adclient.strategy

object DisplayIntervalLimiter {

    private var lastDisplayTimes = HashMap<Int, Long>()

    fun reset() {
    }

    fun canDisplayAfterInterval(adPos: Int, limitDisInterval: Int): Boolean {
        if (limitDisInterval == 0) return true

        // A position never shown since start-up can always be displayed.
        val lastTime = lastDisplayTimes[adPos] ?: return true
        val now = System.currentTimeMillis()
        // Seconds become milliseconds, so 30 needs at least 30000 ms since the last display.
        return now - lastTime >= limitDisInterval * 1000
    }

    fun recordDisplayTime(adPos: Int) {
        lastDisplayTimes[adPos] = System.currentTimeMillis()
    }

}
