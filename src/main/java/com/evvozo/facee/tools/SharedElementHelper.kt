/*
 * Keeps a bundle cache keyed by activity class and sets a window's shared-element enter
 * transition.
 */
package com.evvozo.facee.tools

import android.app.Activity
import android.os.Bundle
import android.transition.ChangeBounds

@Suppress("DEPRECATION")
object SharedElementHelper {
    private val shareTag = "share"
    private val bundleCache = HashMap<Class<*>, Bundle>()

    /**
     * Keyed by runtime class, so all instances of one activity class share an entry; returns null
     * when that class has none.
     */
    fun getBundle(activity: Activity): Bundle? {
        return bundleCache[activity::class.java]
    }

    /**
     * duration is in milliseconds and replaces the window's shared-element enter transition.
     */
    fun setSharedElementDuration(activity: Activity, duration: Int) {
        // Example: a duration of 300 becomes a 300-millisecond ChangeBounds animation of the
        // shared elements' bounds.
        ChangeBounds().apply {
            this.duration = duration.toLong()
            activity.window.sharedElementEnterTransition = this
        }
    }
}
