/*
 * Shows a non-cancelable dialog with protocol text whose links can be tapped, filled from an
 * HtmlProtocolViewModel. The layout is inflated and bound once in the constructor, and the model's
 * isSingleButton flag chooses between a single OK button and the agree/disagree row. Callers use
 * showDialog, which sets the listener before showing. show queues the real display on the
 * activity's decor view and skips it if the activity is finishing. Each button click dismisses the
 * dialog and reports the choice to the listener.
 */
package com.evvozo.facee.app.privacy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import com.evvozo.facee.app.R

class HtmlProtocolDialog @JvmOverloads constructor(
    private val activity: Activity,
    private val model: HtmlProtocolViewModel,
    @StyleRes themeResId: Int = R.style.ActionSheetDialogStyle
) : Dialog(activity, themeResId) {

    interface DialogListener {

        fun onAgree(agreeCheck: Boolean)
        fun onDisagree()

        //单按钮时调用
        fun onConfirm()
    }


    private var agreeButton: Button? = null
    private var disagreeText: TextView? = null
    private var okButton: Button? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var buttonLayout: LinearLayout? = null
    /**
     * Null until showDialog assigns it, so clicks before then still dismiss but report nothing.
     */
    private var listener: DialogListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        @SuppressLint("InflateParams")
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_html_protocal_layout_super, null
        )
        agreeButton = view.findViewById(R.id.btn_agree)
        disagreeText = view.findViewById(R.id.tv_disagree)
        okButton = view.findViewById(R.id.btn_ok)
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        buttonLayout = view.findViewById(R.id.ll_button)

        setContentView(view)
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(-0x66E8E8DB))

        // Both branches set the same title; they differ only in which controls are hidden.
        if (model.isSingleButton) {
            buttonLayout?.visibility = View.GONE
            titleView?.text = model.title
        } else {
            okButton?.visibility = View.GONE
            titleView?.text = model.title
        }
        contentView?.text = model.content
        agreeButton?.text = model.agree
        disagreeText?.text = model.disagree

        // Agree dismisses before notifying and always passes true, while the other two buttons
        // notify first and then dismiss.
        agreeButton?.setOnClickListener {
            dismiss()
            listener?.onAgree(true)
        }
        disagreeText?.setOnClickListener {
            listener?.onDisagree()
            dismiss()
        }
        okButton?.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        // Needed for links in the content text to respond to taps.
        contentView?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun show() {
        // Posting defers the show until the decor view's queue runs, and the isFinishing check
        // avoids showing a dialog over a closing activity.
        activity.window.decorView.post {
            if (!activity.isFinishing) {
                super@HtmlProtocolDialog.show()
            }
        }
    }


    companion object {

        fun showDialog(activity: Activity, model: HtmlProtocolViewModel, listener: DialogListener) {
            val dialog = HtmlProtocolDialog(activity, model)
            dialog.listener = listener
            dialog.show()
        }

    }
}
