/*
 * Opens the system settings screen for this app's package each time it is invoked, with no click
 * guard.
 */
package com.huantansheng.easyphotos.ui

import settings.SettingsHelper

internal class OpenAppSettingsAction(
    private val activity: EasyPhotosActivity
) : () -> Unit {
    override fun invoke() {
        SettingsHelper.openAppSettings(activity, activity.packageName)
    }
}
