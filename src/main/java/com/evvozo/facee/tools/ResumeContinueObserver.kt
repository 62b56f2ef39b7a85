/*
 * Runs a callback on the first ON_RESUME at which a shared flag is true, then unregisters itself.
 * All three lateinit fields must be set before the observer is added, or the first resume throws.
 */
package com.evvozo.facee.tools

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.jvm.internal.Ref

class ResumeContinueObserver : LifecycleObserver {
    lateinit var flag: Ref.BooleanRef
    lateinit var owner: LifecycleOwner
    lateinit var callback: () -> Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The flag is a shared BooleanRef, so its owner can set it later; while it is false, the
        // observer stays registered and checks again on each resume.
        if (flag.element) {
            // Removed before the callback runs, so the callback fires at most once even if it
            // leads to another resume.
            owner.lifecycle.removeObserver(this)
            callback.invoke()
        }
    }
}
