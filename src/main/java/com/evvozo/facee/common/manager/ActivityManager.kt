/*
 * Keeps two lists of activities, updated by lifecycle callbacks that bind attaches to each
 * activity. The observer adds the activity on ON_CREATE and ON_RESUME and removes it on ON_PAUSE
 * and ON_DESTROY. So createdActivities holds activities between create and destroy, and
 * resumedActivities holds those between resume and pause.
 */
package com.evvozo.facee.common.manager

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Activity栈
 */
object ActivityManager {

    /**
     * 只维护被onCreated调用过的Activity
     */
    private val createdActivities: MutableList<Activity> = mutableListOf()

    /**
     * Holds activities between ON_RESUME and ON_PAUSE; like createdActivities, it is a plain list
     * with no duplicate check.
     */
    private val resumedActivities: MutableList<Activity> = mutableListOf()

    /**
     * 添加到Activity栈中
     * @param activity
     */
    private fun addCreated(activity: Activity) {
        // add does not skip duplicates, so binding the same activity twice adds it twice, and each
        // removal drops only one entry.
        createdActivities.add(activity)
    }

    /**
     * 添加到Activity栈中
     * @param activity
     */
    private fun addResumed(activity: Activity) {
        resumedActivities.add(activity)
    }


    /**
     * 从Activity栈中移除
     * @param activity
     */
    private fun removeCreated(activity: Activity) {
        createdActivities.remove(activity)
    }

    fun bind(activity: AppCompatActivity) {
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            private fun onCreate() {
                addCreated(activity)
            }


            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            private fun onResume() {
                addResumed(activity)
            }


            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            private fun onPause() {
                removeResumed(activity)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            private fun onDestroy() {
                removeCreated(activity)
            }
        })
    }

    /**
     * Public, unlike the other helpers, so callers can drop an activity before its ON_PAUSE;
     * removing an activity that is not in the list does nothing.
     */
    fun removeResumed(activity: Activity) {
        resumedActivities.remove(activity)
    }

}
