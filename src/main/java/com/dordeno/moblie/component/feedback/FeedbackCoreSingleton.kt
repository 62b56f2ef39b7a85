/*
 * Keeps one lazily created, thread-safe shared holder for the host's feedback provider. Statistics
 * and host are copied from it when it is assigned, and config is read from it on every access.
 */
package com.dordeno.moblie.component.feedback

import config.FeedbackConfig
import config.FeedbackConfig2

class FeedbackCoreSingleton private constructor() {
    var host: FeedbackHost? = null
        private set
    var statistics: FeedbackConfig2 = FeedbackConfig2()
        private set
    /**
     * Statistics and host change only when a provider is assigned, so later changes inside the
     * provider reach them only when it is assigned again.
     */
    var provider: FeedbackProvider? = null
        set(value) {
            field = value
            statistics = value!!.getStatistics()
            host = value.getHost()
        }

    val config: FeedbackConfig
        get() {
            provider?.let { return it.getConfig() }
            return FeedbackConfig()
        }

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FeedbackCoreSingleton()
        }
    }
}
