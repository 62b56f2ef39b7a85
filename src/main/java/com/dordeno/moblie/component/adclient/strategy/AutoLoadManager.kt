/*
 * Keeps a synchronized set of ad positions flagged for auto loading. For a flagged position,
 * scheduleAutoLoad defers AdClientManager.loadAd until the calling thread's message queue goes
 * idle.
 */
package com.dordeno.moblie.component.adclient.strategy

import android.os.Looper
import com.dordeno.moblie.component.adclient.AdClientManager
import java.util.Collections

object AutoLoadManager {

    private val autoLoadPositions =
        Collections.synchronizedSet(mutableSetOf<Int>())

    fun setAutoLoad(position: Int, isAutoLoad: Boolean) {
        if (isAutoLoad) {
            autoLoadPositions.add(position)
        } else {
            autoLoadPositions.remove(position)
        }
    }

    private fun isAutoLoadPosition(position: Int) = autoLoadPositions.contains(position)

    fun scheduleAutoLoad(position: Int) {
        if (!isAutoLoadPosition(position)) return

        // Looper.myQueue needs a Looper on the calling thread. Returning false removes the handler
        // after it has run once.
        Looper.myQueue().addIdleHandler {
            AdClientManager.loadAd(AdClientManager.getApplication(), position)
            false
        }
    }

}
