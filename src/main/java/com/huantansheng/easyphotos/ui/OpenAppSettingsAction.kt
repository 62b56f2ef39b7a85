package com.huantansheng.easyphotos.ui

import share.ShareDefaultHandler

/**
 * Same settings launch as the click listener, but with no tap debounce.
 */
internal class OpenAppSettingsAction(
    private val activity: EasyPhotosActivity
) : () -> Unit {
    override fun invoke() {
        ShareDefaultHandler.openAppSettings(activity, activity.packageName)
    }
}
