/*
 * Builds and shows the privacy dialogs. There are two update dialogs, which PrivacyDialogHelper
 * calls with server HTML, and two consent dialogs. Each consent dialog reports analytics events,
 * records agreement through PrivacyAgreement and FlagPrefs, and passes the result on to the
 * caller's listener. The update dialogs store the new version only from their accepting callback,
 * which stops PrivacyDialogHelper showing that version again. The agree time recorded by the
 * consent dialogs is what PrivacyDialogHelper compares with publish times.
 */
package com.evvozo.facee.app.privacy

import app.analytics4.EventTracker
import android.app.Activity
import android.os.Process
import android.text.Spanned
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.FlagPrefs
import privacy.PrivacyAgreement

/**
 * This is the blocking update dialog: disagreeing ends the process, and agreeing stores the
 * version. onOk does nothing here.
 */
fun showPrivacyDialogWithExit(context: Activity, content: Spanned, privacyVersionCode: Long) {
    val agreeText = context.getString(R.string.str_privacy_agree_continue)
    val disagreeText = context.getString(R.string.str_privacy_disagree_exit)
    val viewModel = HtmlProtocolViewModel(content, agreeText, disagreeText).apply {
        title = context.getString(R.string.str_privacy_change)
    }
    ProtocolDialog.showDialog(context, viewModel, object : ProtocolDialog.Listener {
        override fun onDisagree() {
            // The version is not stored before the process ends, so the next check still finds a
            // lower stored version and shows the dialog again.
            Process.killProcess(Process.myPid())
        }

        override fun onAgree(agreeCheck: Boolean) {
            // Storing the server version makes the version comparison in PrivacyDialogHelper fail,
            // so this version is not offered again.
            FlagPrefs.setPrivacyDialogVersion(privacyVersionCode)
        }

        override fun onOk() {

        }
    })
}


/**
 * First-run consent. Here the disagree text goes in the model's agree slot and the agree text in its
 * disagree slot, the reverse of the update dialogs.
 */
fun showProtocolDialog(context: Activity, listener: ProtocolDialog2.ProtocolDialogListener) {
    // The show event is reported before the dialog is built, not when it actually appears.
    EventTracker.reportPrivacyP1Show()
    val protocolTip = context.getString(R.string.str_protocol_tip_new)
    val protocolStyle = ProtocolTextStyle(15f, R.color.color_ff666666)
    val disagreeText = context.getString(R.string.str_privacy_disagree)
    val agreeText = context.getString(R.string.str_privacy_agree_continue)

    val agreeTip = context.getString(R.string.str_protocol_tip_agree)
    // With the checkbox shown, ProtocolDialog2 refuses the agree tap until the box is ticked.
    val checkBoxState = CheckBoxState(showCheckBox = true, checkBoxTip = agreeTip)
    val viewModel = ProtocolViewModel(protocolTip, disagreeText, agreeText, false, protocolStyle, checkBoxState).apply {
        title = context.getString(R.string.str_tip_notice_new)
    }
    ProtocolDialog2.showDialog(context, viewModel, object : ProtocolDialog2.ProtocolDialogListener {
        override fun onDisagree() {
            listener.onDisagree()
            EventTracker.reportPrivacyP1Disagree()
        }

        override fun onAgree(agreeCheck: Boolean) {
            // Agreement is recorded and forwarded only when agreeCheck is true; otherwise the
            // callback does nothing.
            if (agreeCheck) {
                PrivacyAgreement.markAgreed()
                // This agree time is later compared with publish times, so content published
                // before it is not offered as an update.
                FlagPrefs.recordPrivacyAgreeTime()//用户点击同意 记录同意隐私的时间
                listener.onAgree(agreeCheck)
                EventTracker.reportPrivacyP1Agree()
            }
        }
    })
}


/**
 * This is the informational update dialog with a single button. Only the onOk callback stores the
 * version, and the other two callbacks are empty.
 */
fun showPrivacyDialogSingleButton(context: Activity, content: Spanned, privacyVersionCode: Long) {
    val agreeText = context.getString(R.string.str_privacy_agree_continue)
    val disagreeText = context.getString(R.string.str_privacy_disagree_exit)
    val viewModel = HtmlProtocolViewModel(content, agreeText, disagreeText).apply {
        isSingleButton = true
        title = context.getString(R.string.str_privacy_change)
    }
    ProtocolDialog.showDialog(context, viewModel, object : ProtocolDialog.Listener {
        override fun onDisagree() {

        }

        override fun onOk() {
            FlagPrefs.setPrivacyDialogVersion(privacyVersionCode)
        }

        override fun onAgree(agreeCheck: Boolean) {

        }
    })
}


/**
 * Same consent flow as showProtocolDialog, but the model's agree slot gets the disagree-and-exit
 * text and the fourth model argument is true.
 */
fun showCloudTemplateDialog(context: Activity, listener: PrivacyDialog.Listener) {
    // This dialog reports the P2 events and is shown through PrivacyDialog, not ProtocolDialog2.
    EventTracker.reportPrivacyP2Show()
    val protocolTip = context.getString(R.string.str_protocol_tip_cloud_template_detail)
    val viewModelStyle = ProtocolTextStyle(15f, R.color.color_ff666666)
    val disagreeText = context.getString(R.string.str_privacy_disagree_exit)
    val agreeText = context.getString(R.string.str_privacy_agree_continue)
    val agreeTip = context.getString(R.string.str_protocol_tip_agree)
    val checkBoxState = CheckBoxState(showCheckBox = true, checkBoxTip = agreeTip)
    val viewModel = ProtocolViewModel(protocolTip, disagreeText, agreeText, true, viewModelStyle, checkBoxState).apply {
        title = context.getString(R.string.str_tip_notice_new)
    }

    PrivacyDialog.showDialog(context, viewModel, object : PrivacyDialog.Listener {
        override fun onDisagree() {
            listener.onDisagree()
            EventTracker.reportPrivacyP2Disagree()
        }

        override fun onAgree(agreeCheck: Boolean) {
            // As in showProtocolDialog, nothing is recorded or forwarded unless agreeCheck is
            // true.
            if (agreeCheck) {
                PrivacyAgreement.markAgreed()
                FlagPrefs.recordPrivacyAgreeTime()//用户点击同意 记录同意隐私的时间
                listener.onAgree(agreeCheck)
                EventTracker.reportPrivacyP2Agree()
            }
        }
    })
}
