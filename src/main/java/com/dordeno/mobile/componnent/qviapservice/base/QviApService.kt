/*
 * Provides one shared QviApService, built on the first getInstance call, whose analytics listener
 * only the class itself can set.
 */
package com.dordeno.mobile.componnent.qviapservice.base

import kotlin.LazyThreadSafetyMode
import com.dordeno.mobile.componnent.qviapservice.base.analytics.EventTracker as AnalyticsTracker

class QviApService private constructor() {
    var listener: AnalyticsTracker? = null
        private set

    companion object {
        /**
         * SYNCHRONIZED locking means concurrent first calls still build just one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QviApService() }

        fun getInstance(): QviApService {
            return lazyInstance.value
        }
    }
}
