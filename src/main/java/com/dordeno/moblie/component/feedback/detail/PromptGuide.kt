package com.dordeno.moblie.component.feedback.detail

import aldelio.FeedbackSpUtils
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.dordeno.moblie.component.feedback.databinding.QvFbkDialogNotiPermCheckerBinding
import feedback.FeedbackDialog

/**
 * After the first message is sent, asks once to turn notifications on, so that replies from
 * customer service reach the user; not asked again once shown, nor when they are on already.
 */
object PromptGuide {
    fun shouldShow(activity: FragmentActivity): Boolean =
        !FeedbackSpUtils.isNotiPermShown(activity) &&
            !NotificationManagerCompat.from(activity).areNotificationsEnabled()

    fun show(activity: FragmentActivity) {
        FeedbackSpUtils.setNotiPermShown(activity)
        val binding = QvFbkDialogNotiPermCheckerBinding.inflate(activity.layoutInflater)
        val dialog = FeedbackDialog(binding.root, true)
        binding.tvNegative.setOnClickListener { dialog.dismissAllowingStateLoss() }
        binding.tvPositive.setOnClickListener {
            dialog.dismissAllowingStateLoss()
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
        dialog.show(activity.supportFragmentManager, "fbk_noti_perm_dialog")
    }
}
