/*
 * A process-wide singleton that fetches a support phone number and shows a dialog offering to dial
 * it. fetchCallNumber runs the request on AppSchedulers.single and handles the result on the main
 * thread. It stores the number only when the response reports success; errors are printed and the
 * earlier value is left as it is. isCallable combines that number with the call switch in the
 * feedback statistics. Callers should check it before showCallDialog, because the dialog's
 * positive button dials whatever callNumber holds.
 */
package com.dordeno.moblie.component.feedback.detail

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.SingleObserver
import app.feedback2.FeedbackRepository
import app.schedule.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkDialogCallBinding
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult
import feedback.FeedbackDialog
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class FbkCallMgr private constructor() {

    /**
     * Null until a fetch succeeds; it is written on the main thread by the success callback.
     */
    private var callNumber: String? = null

    fun fetchCallNumber() {
        val jsonObject = JSONObject()
        FeedbackRepository.getPhone(jsonObject)
            .subscribeOn(AppSchedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<PhoneInfoResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(phoneInfoResult: PhoneInfoResult) {
                    if (phoneInfoResult.success) {
                        callNumber = phoneInfoResult.data
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

            })
    }

    fun isCallable(): Boolean {
        // Returns false until a fetch has succeeded with a non-empty number, even if calling is
        // switched on.
        return FeedbackCoreSingleton.instance.statistics.isCallEnabled && !TextUtils.isEmpty(callNumber)
    }

    fun showCallDialog(activity: FragmentActivity): DialogFragment {
        val callBinding = QvFbkDialogCallBinding.bind(
            LayoutInflater.from(activity).inflate(R.layout.qv_fbk_dialog_call, null)
        )
        val callDialog = FeedbackDialog(callBinding.root)
        callBinding.tvNegative.setOnClickListener {
            callDialog.dismissAllowingStateLoss()
        }
        callBinding.tvPositive.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$callNumber")
            intent.data = data

            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            activity.startActivity(intent)
            callDialog.dismissAllowingStateLoss()
        }
        // The dialog is returned so the caller can dismiss it later. Both buttons use
        // dismissAllowingStateLoss, so a tap after the activity's state is saved does not throw.
        callDialog.show(activity.supportFragmentManager, "fbk_call_dialog")
        return callDialog
    }

    companion object {
        /**
         * A synchronized lazy means concurrent first calls still create just one instance.
         */
        val instance: FbkCallMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FbkCallMgr()
        }
    }

}
