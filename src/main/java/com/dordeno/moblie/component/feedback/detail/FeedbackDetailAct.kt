package com.dordeno.moblie.component.feedback.detail

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import aldelio.FeedbackSpUtils

class SubmitClickListener(private val activity: FeedbackDetailAct) : View.OnClickListener {
        override fun onClick(v: View?) {
            //防止重复点击
            if (System.currentTimeMillis() - activity.startTime < 500) return
            // The time is stamped before the login check, so a second tap within 500 ms is dropped
            // even if login never finishes.
            activity.startTime = System.currentTimeMillis()
            // 检测登陆
            FeedbackCoreSingleton.getInstanceLazy().host?.run {
                checkLogin {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Only the request is made here. The upload flow is not resumed, so the
                        // user taps again after granting.
                        ActivityCompat.requestPermissions(
                            activity,
                            FeedbackDetailAct.storagePermissions,
                            1
                        )
                    } else {
                        activity.binding.tvUploadHint.visibility = View.GONE
                        FeedbackSpUtils.setUploadHintShown(activity)
                        var tempEmail = activity.dataCenter.getEmail()
                        // With no saved email, updateHasHistory(false) runs instead of the upload
                        // menu.
                        if (tempEmail == null) {
                            activity.updateHasHistory(false)
                        } else {
                            activity.uploadMenu.show()
                        }
                    }
                }
            }
        }

    }
