package com.dordeno.mobile.componnent.qviapservice.base

import analytics.IAnalyticsClient

class IapClientProvider private constructor() {

    var iapClient: IAnalyticsClient? = null
        private set

    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: IapClientProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IapClientProvider() }
    }
}
