/*
 * Shows a consent dialog that the user cannot cancel, and whose agree button only goes ahead once
 * a checkbox flag in the shared view model is set. showProtocol builds the dialog, attaches the
 * listener and calls show, which posts the actual display to the activity's decor view. Tapping
 * the checkbox icon swaps its image and flips model.checkBox.agreeCheck. Agreeing without the flag
 * shakes the protocol text, while agreeing with it dismisses the dialog and reports true.
 * Disagreeing reports to the listener first, then dismisses.
 */
package com.evvozo.facee.app.privacy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.evvozo.facee.app.R
import com.evvozo.facee.app.databinding.DialogProtocalLayoutSecondBinding

class ProtocolDialog3 @JvmOverloads constructor(
    private val activity: Activity,
    val model: ProtocolViewModel,
    themeResId: Int = R.style.ActionSheetDialogStyle
) : Dialog(activity, themeResId) {

    /**
     * Stays null unless set through showProtocol, in which case the ?. calls skip the callbacks.
     */
    private var listener: ProtocolListener? = null
    private lateinit var binding: DialogProtocalLayoutSecondBinding

    interface ProtocolListener {
        fun onDisagree()
        fun onAgree(agreeCheck: Boolean)
    }

    companion object {
        fun showProtocol(activity: Activity, model: ProtocolViewModel, listener: ProtocolListener) {
            ProtocolDialog3(activity, model).apply {
                setListener(this, listener)
                show()
            }
        }

        private fun setListener(dialog: ProtocolDialog3, listener: ProtocolListener) {
            dialog.listener = listener
        }
    }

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
        binding.model = model
        // Back press and outside touches cannot close the dialog, so only the two buttons dismiss
        // it.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(0x99171725.toInt()))
        binding.btnAgree.setOnClickListener(this::onAgreeClick)
        binding.tvDisagree.setOnClickListener(this::onDisagreeClick)
        binding.ivArgee.setOnClickListener(this::onCheckBoxClick)

    }

    private fun onAgreeClick(view: View) {
        // For example, if the flag is false, the dialog stays open and only the animation plays.
        if (!model.checkBox.agreeCheck) {
            shakeCheckBox(context)
        } else {
            dismiss()
            listener?.onAgree(model.checkBox.agreeCheck)
        }
    }

    private fun onDisagreeClick(view: View) {
        listener?.onDisagree()
        dismiss()
    }

    private fun onCheckBoxClick(view: View) {
        if (model.checkBox.agreeCheck) {
            //取消选择
            binding.ivArgee.setImageResource(R.drawable.tool_popup_icon_choose_nrm)
        } else {
            binding.ivArgee.setImageResource(R.drawable.tool_popup_icon_choose_slc)
        }
        // The image is picked from the old value before the flip: false shows the selected icon
        // and then becomes true.
        model.checkBox.agreeCheck = !model.checkBox.agreeCheck
    }

    private fun showIfNotFinishing() {
        if (!activity.isFinishing) {
            super.show()
        }
    }

    private fun shakeCheckBox(context: Context) {
        val shake = AnimationUtils.loadAnimation(
            context,
            R.anim.translate_checkbox_shake
        )
        // The shake plays on the protocol text, not on the checkbox icon.
        binding.tvAgreeProtocol.startAnimation(shake)
    }

    // Defers showing until the activity's window has been laid out, skipping it if the activity is finishing
    override fun show() {
        activity.window.decorView.post { showIfNotFinishing() }
    }
}
