/*
 * Shows a full-width protocol consent dialog that the user cannot dismiss by cancelling, bound to
 * a ProtocolViewModel whose checkBox.isAgreeChecked flag decides whether agreeing is accepted. The
 * views are inflated and wired in the constructor, so the dialog is ready before showDialog
 * attaches the listener and calls show. The show call is posted to the activity's decor view and
 * does nothing if the activity is finishing by then. The check icon flips the flag, agree shakes
 * the text or dismisses and reports, and disagree reports and then dismisses.
 */
package com.evvozo.facee.app.privacy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.evvozo.facee.app.R
import com.evvozo.facee.app.databinding.DialogProtocalLayoutSecondBinding

class PrivacyDialog @JvmOverloads constructor(
    private val activity: Activity,
    private val model: ProtocolViewModel,
    themeResId: Int = R.style.ActionSheetDialogStyle
) : Dialog(activity, themeResId) {

    companion object {
        fun showDialog(activity: Activity, model: ProtocolViewModel, listener: PrivacyDialog.Listener) {
            val privacyDialog = PrivacyDialog(activity, model)
            privacyDialog.listener = listener
            privacyDialog.show()
        }
    }

    interface Listener {
        fun onDisagree()
        fun onAgree(agreeCheck: Boolean)
    }

    private lateinit var binding: DialogProtocalLayoutSecondBinding
    private var listener: Listener? = null

    init {
        initViews()
    }

    private fun initViews() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_protocal_layout_second,
            null,
            false
        )
        setContentView(binding.root)
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        binding.model = model

        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(0x99171725.toInt()))
        binding.btnAgree.setOnClickListener { onAgreeClick(it) }
        binding.tvDisagree.setOnClickListener { onDisagreeClick(it) }
        binding.ivArgee.setOnClickListener { onCheckClick(it) }
    }

    private fun onAgreeClick(view: View) {
        // If the box is unticked, the dialog stays open and only the shake plays, so onAgree is
        // never called without consent.
        if (!model.checkBox.isAgreeChecked) {
            shakeCheckbox(context)
        } else {
            // The dialog is dismissed before the listener runs, and the argument passed here is
            // always true.
            dismiss()
            listener?.onAgree(model.checkBox.isAgreeChecked)
        }
    }

    private fun onDisagreeClick(view: View) {
        listener?.onDisagree()
        dismiss()
    }

    private fun onCheckClick(view: View) {
        // The icon is picked from the value before the flip, so a ticked box gets the unselected
        // image and then becomes false; icon and flag stay matched only if the layout's starting
        // icon matches the model's starting value.
        if (model.checkBox.isAgreeChecked) {
            binding.ivArgee.setImageResource(R.drawable.tool_popup_icon_choose_nrm)
        } else {
            binding.ivArgee.setImageResource(R.drawable.tool_popup_icon_choose_slc)
        }
        model.checkBox.isAgreeChecked = !model.checkBox.isAgreeChecked
    }

    private fun showIfNotFinishing() {
        if (!activity.isFinishing) {
            // This calls super.show because the overridden show would just post again.
            super.show()
        }
    }

    private fun shakeCheckbox(context: Context) {
        val shake = AnimationUtils.loadAnimation(context, R.anim.translate_checkbox_shake)
        binding.tvAgreeProtocol.startAnimation(shake)
    }

    override fun show() {
        // 通过 activity 的 decorView 延后显示，且仅在 activity 未结束时显示
        activity.window.decorView.post { showIfNotFinishing() }
    }

}
