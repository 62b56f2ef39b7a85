/*
 * Reads per-class shared-element bundles from memory and sets a bounds-change shared-element enter
 * transition.
 */
package com.evvozo.facee.tools

import android.app.Activity
import android.os.Bundle
import android.transition.ChangeBounds

object TransitionHelper {
  private val SHARE_KEY = "share"
  /**
   * Keyed by activity class, so all instances share one entry; lookup gives null if none is
   * stored.
   */
  private val bundleCache = HashMap<Class<*>, Bundle>()

  fun getSharedBundle(activity: Activity): Bundle? {
    return bundleCache[activity.javaClass]
  }

  @Suppress("UNUSED")
  fun applySharedElementDuration(activity: Activity, duration: Int) {
    val changeTransform = ChangeBounds()
    changeTransform.duration = duration.toLong()
    activity.window.sharedElementEnterTransition = changeTransform
  }

}
