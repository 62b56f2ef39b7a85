/*
 * Settings screen that opens the privacy policy and user agreement web pages, the feedback screen,
 * and subscription cancellation, and logs each of these taps through EventTracker. The face
 * detection switch keeps its state in UserAgreements, and the background drawable of
 * ivFaceOpenClose mirrors that flag. Until the consent tip has been accepted once, a tap shows a
 * MessageDialog instead of flipping the flag. The cancel path first checks purchase state from
 * PasProxy before offering the Google Play subscriptions page.
 */
package com.evvozo.facee.app.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evvozo.facee.app.R
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.AppInfoUtils
import com.evvozo.facee.tools.ToastUtils
import com.evvozo.facee.tools.setRippleRound
import com.evvozo.facee.tools.widget.MessageDialog
import h5.H5Navigator
import user.consent.UserAgreements
import app.feedback.FeedbackManager
import app.analytics4.EventTracker
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : AppCompatActivity() {
    // These are the page addresses handed to H5Navigator by the policy and agreement handlers.
    private val policyUrl = "https://hybrid.app.example/web/h5template/privacy-policy-language=en/dist/index.html"
    private val agreementUrl = "https://hybrid.app.example/web/h5template/user-agreement-language=en/dist/index.html"
    /**
     * 创建的时候调用此方法
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        tvPolicy.setRippleRound()
        tvAgreement.setRippleRound()
        tvFeedBack.setRippleRound()
        tvCancelVip.setRippleRound()
        tvPolicy.setOnClickListener { onPolicyClick(it) }
        tvAgreement.setOnClickListener { onAgreementClick(it) }
        tvFeedBack.setOnClickListener { onFeedbackClick(it) }
        tvCancelVip.setOnClickListener { onCancelVipClick(it) }
        ivBack.setOnClickListener { onBackClick(it) }
        ivFaceOpenClose.setOnClickListener { onFaceToggleClick(it) }
        // At creation, the icon reflects the stored consent flag.
        ivFaceOpenClose.setBackgroundResource(
            if (UserAgreements.isFaceDetectionAgreed()) R.drawable.icon_setting_face_open
        else R.drawable.icon_setting_face_close)
        val versionName = AppInfoUtils.getVersionName(this)
        // Builds the version label by adding a prefix; for example, version name 1.2.0 is shown as
        // V1.2.0.
        tvVersion.text = "V$versionName"
    }

    private fun onPolicyClick(view: View?) {
        H5Navigator.openInternalPage(policyUrl)
        EventTracker.reportSetPrivacyClick()
    }

    private fun onAgreementClick(view: View?) {
        H5Navigator.openInternalPage(agreementUrl)
        EventTracker.reportSetAgreementClick()
    }

    private fun onFeedbackClick(v: View?) {
        FeedbackManager.getInstance(applicationContext).openFeedback(this)
        EventTracker.reportSetFeedbackClick()
    }

    private fun onCancelVipClick(v: View?) {
        // There are three outcomes: no purchase gives one toast, a purchase that is not
        // auto-renewing gives another, and only an auto-renewing purchase opens the confirmation
        // dialog.
        if (!PasProxy.getInstance().isPurchased) {
            ToastUtils.showResToast(this, R.string.txt_no_vip_record_found)
        } else if (PasProxy.getInstance().isNotAutoRenewing) {
            ToastUtils.showResToast(this, R.string.txt_no_renew_order)
        } else {
            val subscribeDialog = CancelSubscriptionDialog(this)
            subscribeDialog.setListener(object : CancelSubscriptionDialog.ConfirmListener {
                override fun onConfirm() {
                    // startActivity throws when no app can handle the view intent, and the catch
                    // turns that into an error toast instead of a crash.
                    try {
                        val url = "https://play.google.com/store/account/subscriptions"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showResToast(this@SettingActivity, R.string.error)
                    }
                }
            })
            subscribeDialog.show()
        }
    }

    private fun onBackClick(v: View?) {
        this.finish()
    }


    /**
     * 切换人脸识别开关，未确认过隐私提示时先弹窗确认
     */
    private fun onFaceToggleClick(v: View?) {
        // Once the tip has been accepted, a tap just inverts the stored flag and redraws the icon.
        if (UserAgreements.isFaceDetectionTipOnceShown()) {
            UserAgreements.setFaceDetectionAgreed(!UserAgreements.isFaceDetectionAgreed())
            ivFaceOpenClose.setBackgroundResource((if (UserAgreements.isFaceDetectionAgreed()) R.drawable.icon_setting_face_open else R.drawable.icon_setting_face_close))
        }else {
            val msg = getString(R.string.txt_face_open_privacy)
            val ok = getString(R.string.txt_ok)
            val nok = getString(R.string.str_privacy_disagree)
            // The first lambda marks the tip as shown and turns consent on, while the trailing
            // lambda only clears consent and leaves tipOnceShown unset, so the next tap shows this
            // dialog again.
            val dialog = MessageDialog(this, "", msg,
                    ok, nok, {
                        UserAgreements.setFaceDetectionTipShown(true)
                        UserAgreements.setFaceDetectionAgreed(true)
                        UserAgreements.setFaceDetectionTipOnceShown(true)
                        // The icon is read back from storage, not set directly, so it always shows
                        // the persisted value.
                        ivFaceOpenClose.setBackgroundResource((if (UserAgreements.isFaceDetectionAgreed()) R.drawable.icon_setting_face_open else R.drawable.icon_setting_face_close))
                    }) {
                UserAgreements.setFaceDetectionAgreed(false)
            }
            dialog.show()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
