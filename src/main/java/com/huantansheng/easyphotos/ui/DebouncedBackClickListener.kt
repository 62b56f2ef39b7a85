/*
 * Handles a back tap by turning off clicks on the stored view, running the activity's back
 * handling, and posting a task that turns clicks back on after delayMillis, so taps in that window
 * are ignored.
 */
package com.huantansheng.easyphotos.ui

import android.view.View

internal class DebouncedBackClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: EasyPhotosActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.isClickable = false
        activity.onBackPressed()
        view.postDelayed(ClickReenableTask(view), delayMillis)
    }

    private class ClickReenableTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
