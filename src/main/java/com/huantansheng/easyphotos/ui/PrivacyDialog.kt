package com.huantansheng.easyphotos.ui

import android.app.Activity
import android.app.AlertDialog
import com.huantansheng.easyphotos.R
import user.consent.UserAgreements

/**
 * Asks for the user's consent to face detection on the device's photos (the "recommended" album).
 * Agreeing records it in UserAgreements; the callback runs after either answer.
 */
object PrivacyDialog {

    @JvmStatic
    fun show(activity: Activity, from: String, callback: () -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.picker_privacy_title)
            .setMessage(R.string.picker_privacy_message)
            .setCancelable(false)
            .setPositiveButton(R.string.picker_agree) { _, _ ->
                UserAgreements.setFaceDetectionAgreed(true)
                callback()
            }
            .setNegativeButton(R.string.picker_disagree) { _, _ -> callback() }
            .show()
    }
}
