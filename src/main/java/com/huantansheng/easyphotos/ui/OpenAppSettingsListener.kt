/*
 * Opens the app's system settings screen on a click, with the same guard as the back listener.
 * Clicks on the stored view are turned off first and come back after delayMillis, so a double tap
 * opens settings only once.
 */
package com.huantansheng.easyphotos.ui

import android.view.View
import settings.SettingsHelper

internal class OpenAppSettingsListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: EasyPhotosActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.isClickable = false
        SettingsHelper.openAppSettings(activity, activity.packageName)
        view.postDelayed(ClickReenableTask(view), delayMillis)
    }

    private class ClickReenableTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
