/*
 * Base for tasks whose request may be rerun. Subclasses implement init and request, and
 * scheduleRetry reruns request after a delay in GlobalScope, counting each retry against
 * maxRetries.
 */
package com.dordeno.mobile.platform.mediasource.base

import android.content.Context
import com.dordeno.mobile.platform.mediasource.MediaSourceConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class RetryTask(context: Context) {
    val context: Context = context

    var retryCount = 0

    var maxRetries = 5

    lateinit var config: MediaSourceConfig

    fun scheduleRetryDefault() {
        return scheduleRetry(5000)
    }

    fun scheduleRetry(mills: Long) {
        // Give up once the retry budget is used up
        if (retryCount > maxRetries) {
            return
        }
        GlobalScope.launch {
            delay(mills)

            // The count rises after the delay and before the rerun, so request and its callbacks
            // see the updated value.
            retryCount++

            request()
        }
    }

    abstract fun init()

    abstract fun request()
}
