/*
 * Checks the camera permissions once and starts the camera flow through checkCameraPermission(11)
 * only when all of them are already granted. It then installs CameraClickAction, which calls
 * checkCameraPermission(11) with no further check.
 */
package com.huantansheng.easyphotos.ui

import permission.PermissionHelper

internal class CameraPermissionAction(
    private val activity: EasyPhotosActivity
) : () -> Unit {
    override fun invoke() {
        if (PermissionHelper.checkPermissions(activity, *activity.cameraPermissionList)) {
            activity.checkCameraPermission(11)
        }
        // Installed whatever the permission result, so later camera taps also reach checkCameraPermission(11).
        activity.binding.galleryLayout.cameraClickListener = CameraClickAction(activity)
    }

    internal class CameraClickAction(
        private val activity: EasyPhotosActivity
    ) : () -> Unit {
        override fun invoke() {
            activity.checkCameraPermission(11)
        }
    }
}
