/*
 * Starts the camera flow by calling checkCameraPermission(11) each time it is invoked.
 */
package com.huantansheng.easyphotos.ui

internal class StartCameraAction(
    private val activity: EasyPhotosActivity
) : () -> Unit {
    override fun invoke() {
        activity.checkCameraPermission(11)
    }
}
