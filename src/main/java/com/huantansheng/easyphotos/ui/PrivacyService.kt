package com.huantansheng.easyphotos.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import com.huantansheng.easyphotos.R
import permission.PermissionHelper
import user.consent.UserAgreements

/**
 * The privacy steps of the picker: reading the gallery needs the storage permission, and using a
 * photo needs the user's consent to its upload (asked once, recorded in UserAgreements).
 */
object PrivacyService {

    /**
     * Runs [onGranted] when the gallery may be read; otherwise asks for the storage permission
     * (request 12, whose result the picker handles).
     */
    @JvmStatic
    fun requestGalleryAccess(activity: Activity, onGranted: () -> Unit) {
        if (PermissionHelper.checkPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            onGranted()
        } else {
            activity.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 12)
        }
    }

    /**
     * Runs [onConfirmed] at once when the upload consent is recorded, else after the user agrees.
     */
    @JvmStatic
    fun confirmPhotoUse(activity: Activity, onConfirmed: () -> Unit) {
        if (UserAgreements.isUploadAgreed()) {
            onConfirmed()
            return
        }
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.picker_photo_use_message)
            .setPositiveButton(R.string.picker_agree) { _, _ ->
                UserAgreements.setUploadAgreed(true)
                onConfirmed()
            }
            .setNegativeButton(R.string.picker_disagree, null)
            .show()
    }
}
