/*
 * Tracks activities in two lists, fed by a lifecycle observer that register attaches: an activity
 * is listed as created from ON_CREATE to ON_DESTROY, and as resumed from ON_RESUME to ON_PAUSE.
 */
package com.evvozo.facee.common.manager

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

object ActivityTracker {

    /**
     * An activity registered twice gets two observers, so it appears here twice.
     */
    private val createdActivities = ArrayList<Activity>()

    private val resumedActivities = ArrayList<Activity>()

    /**
     * Each call adds a new observer that keeps a reference to the activity.
     */
    fun register(activity: androidx.appcompat.app.AppCompatActivity) {
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            private fun onCreate() {
                addCreatedActivity(activity)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            private fun onResume() {
                addResumedActivity(activity)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            private fun onPause() {
                removeResumedActivity(activity)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            private fun onDestroy() {
                removeCreatedActivity(activity)
            }
        })
    }

    private fun addCreatedActivity(activity: Activity) {
        createdActivities.add(activity)
    }

    private fun removeCreatedActivity(activity: Activity) {
        createdActivities.remove(activity)
    }

    private fun addResumedActivity(activity: Activity) {
        resumedActivities.add(activity)
    }

    /**
     * Removes only the first matching entry, and does nothing if the activity is not in the list.
     */
    fun removeResumedActivity(activity: Activity) {
        resumedActivities.remove(activity)
    }
}
