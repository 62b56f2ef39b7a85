/*
 * Supplies the camera permission list, which holds only CAMERA, as a new array on each call.
 */
package com.huantansheng.easyphotos.ui

import android.Manifest

internal object CameraPermissions : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }
}
