/*
 * Sets a ChangeBounds shared-element enter transition of a given length on an activity's window,
 * and looks up per-activity-class Bundles in a process-wide map.
 */
package com.evvozo.facee.tools

import android.app.Activity
import android.os.Bundle
import android.transition.ChangeBounds

object ActivityTransitionHelper {

  private val shareKey = "share"

  private val activityBundles: HashMap<Class<*>, Bundle?> = HashMap()

  /**
   * The map is keyed by runtime class, so all instances of one activity type share one entry. The
   * result is null when nothing is stored.
   */
  fun getActivityBundle(activity: Activity): Bundle? {
    return activityBundles[activity::class.java]
  }

  fun setSharedElementDuration(activity: Activity, duration: Int) {
    val transition = ChangeBounds()
    transition.duration = duration.toLong()
    activity.window.sharedElementEnterTransition = transition
  }

}
