/*
 * Runs action on the first ON_RESUME at which the shared shouldContinue flag is true, removing
 * itself first so it fires once. All three lateinit fields must be set before the observer is
 * registered.
 */
package com.evvozo.facee.tools

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.jvm.internal.Ref

class ResumeToContinueObserver : LifecycleObserver {

  lateinit var shouldContinue: Ref.BooleanRef
  lateinit var lifecycleOwner: LifecycleOwner
  lateinit var action: () -> Unit

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    if (shouldContinue.element) {
      lifecycleOwner.lifecycle.removeObserver(this)
      action()
    }
  }
}
