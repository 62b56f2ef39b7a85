/*
 * Checks that awaitUntilEvent, launched on the main dispatcher while the owner is only STARTED,
 * stays suspended until the registry moves to RESUMED and then yields true. The Robolectric main
 * looper is drained after each state change, so the coroutine and lifecycle callbacks have run
 * before each assertion.
 */
package com.velnonex.rxlifehelper

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.junit.HostRunner

/** A coroutine awaiting a lifecycle event goes on once the owner reaches that event. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class RxLifeBindingTest {

    @Test
    fun awaitingResumeOfAStartedOwnerGoesOnOnlyOnceItResumes() {
        // A bare owner whose registry is driven by hand; moving currentState from STARTED to
        // RESUMED makes LifecycleRegistry dispatch ON_RESUME.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.STARTED
        var result: Boolean? = null
        GlobalScope.launch(Dispatchers.Main) {
            result = owner.awaitUntilEvent(Lifecycle.Event.ON_RESUME)
        }
        // Idling runs the launched coroutine up to its suspension; a null result here means it has
        // not gone on while the owner is only STARTED.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(result)

        owner.registry.currentState = Lifecycle.State.RESUMED
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, result)
    }
}
