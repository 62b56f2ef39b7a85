/*
 * Declares a lifecycle observer whose two callbacks are dispatched by annotation on the
 * process-level start and stop events.
 */
package com.dordeno.mobile.platform.lifecycle

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

@Keep
interface ForegroundRequestObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground()
}
