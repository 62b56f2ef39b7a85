/*
 * Guards the photo-tip action: clicks on the stored view are turned off, the tip dialog is shown
 * with false, and clicks return after delayMillis, so repeat taps in that window do nothing.
 */
package com.huantansheng.easyphotos.ui

import android.view.View

internal class DebouncedClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: EasyPhotosActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.isClickable = false
        activity.showPhotoTipDialog(false)
        view.postDelayed(ClickReenableTask(view), delayMillis)
    }

    private class ClickReenableTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
