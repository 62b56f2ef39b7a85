/*
 * A lazily created singleton exposes an optional AnalyticsListener that outside code can read but
 * only this class can set.
 */
package com.dordeno.mobile.componnent.qviapservice.base

import app.analytics.AnalyticsListener

class IapClientProvider private constructor() {

    var iapClient: AnalyticsListener? = null
        private set

    companion object {
        private val instance: IapClientProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IapClientProvider() }

        fun getLazyInstance(): IapClientProvider = instance
    }
}
