package com.huantansheng.easyphotos.ui

import permission.PermissionChecker

internal class CameraPermissionAction(
    private val activity: EasyPhotosActivity
) : () -> Unit {
    override fun invoke() {
        // Acts at once only if the permissions are already granted.
        if (PermissionChecker.hasPermissions(activity, *EasyPhotosActivity.J(activity))) {
            EasyPhotosActivity.W(activity, 11)
        }
        // Installed whatever the permission result, so later camera taps also reach W with 11.
        EasyPhotosActivity.C(activity).galleryLayout.setCameraClickListener(
            CameraClickAction(activity)
        )
    }

    internal class CameraClickAction(
        private val activity: EasyPhotosActivity
    ) : () -> Unit {
        override fun invoke() {
            EasyPhotosActivity.W(activity, 11)
        }
    }
}
