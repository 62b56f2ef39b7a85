/*
 * Shows a consent dialog that cannot be cancelled, bound through data binding to a
 * ProtocolViewModel. The agree button is gated by the checkbox flag held in the model, and the
 * check icon flips that flag. showDialog constructs the dialog, sets the listener and calls show.
 * show waits for the activity's decor view to run its queue and then skips the dialog if the
 * activity is going away.
 */
package com.evvozo.facee.app.privacy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.evvozo.facee.app.R
import com.evvozo.facee.app.databinding.DialogProtocalLayoutSuperBinding

class ProtocolDialog2 @JvmOverloads internal constructor(
    context: Activity,
    private val model: ProtocolViewModel,
    themeResId: Int = R.style.ActionSheetDialogStyle
) : Dialog(context, themeResId) {

    private val activity: Activity = context
    private lateinit var binding: DialogProtocalLayoutSuperBinding
    /**
     * When the listener is null, the button taps still dismiss the dialog but notify nobody.
     */
    private var listener: ProtocolDialogListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_protocal_layout_super, null, false)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.model = model
        // Back presses and outside touches cannot close the dialog, so only the two buttons
        // dismiss it.
        setCancelable(false)
        // 设置背景色
        window?.setBackgroundDrawable(ColorDrawable(-0x66e8e8db))

        binding.btnAgree.setOnClickListener { onAgreeClick(it) }
        binding.tvDisagree.setOnClickListener { onDisagreeClick(it) }
        binding.ivArgee.setOnClickListener { onCheckIconClick(it) }
    }

    private fun onAgreeClick(view: View) {
        // If the box is unticked, the agree text shakes and the dialog stays open. Otherwise the
        // dialog is dismissed first and then reports true.
        if (!model.checkBox.isAgreeChecked) {
            shakeCheckbox(context)
        } else {
            dismiss()
            listener?.onAgree(model.checkBox.isAgreeChecked)
        }
    }

    private fun onDisagreeClick(view: View) {
        listener?.onDisagree()
        dismiss()
    }

    private fun onCheckIconClick(view: View) {
        // The icon is chosen from the old state before the flag flips. A ticked box gets the
        // unselected icon and becomes false.
        val agreeChecked = model.checkBox.isAgreeChecked
        if (agreeChecked) {
            binding.ivArgee.setImageResource(R.drawable.tool_popup_icon_choose_nrm)
        } else {
            binding.ivArgee.setImageResource(R.drawable.tool_popup_icon_choose_slc)
        }
        model.checkBox.isAgreeChecked = !model.checkBox.isAgreeChecked
    }

    private fun showIfAlive() {
        // A dialog cannot attach to a destroyed or finishing activity, so the show is dropped in
        // that case.
        if (!activity.isDestroyed && !activity.isFinishing) {
            super.show()
        }
    }

    private fun shakeCheckbox(context: Context) {
        val shake = AnimationUtils.loadAnimation(context, R.anim.translate_checkbox_shake)
        binding.tvAgreeProtocol.startAnimation(shake)
    }

    override fun show() {
        val decorView = activity.window.decorView
        // Posting defers the show until the decor view's queue runs, so the liveness check happens
        // at that later moment.
        decorView.post { showIfAlive() }
    }

    interface ProtocolDialogListener {
        fun onDisagree()
        fun onAgree(agreeCheck: Boolean)
    }

    companion object {

        fun showDialog(context: Activity, model: ProtocolViewModel, listener: ProtocolDialogListener) {
            val dialog = ProtocolDialog2(context, model)
            dialog.listener = listener
            dialog.show()
        }
    }
}
