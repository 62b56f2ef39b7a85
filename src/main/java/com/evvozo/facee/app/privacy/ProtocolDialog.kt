/*
 * Shows a non-cancelable dialog built from an HtmlProtocolViewModel and reports the tapped button
 * to an optional Listener. showDialog creates the dialog, attaches the listener and calls show.
 * That show posts the real show to the activity's decor view, so it runs later and is skipped once
 * the activity is finishing. initViews fills every view from the model during construction, so
 * changes made to the model after that do not appear.
 */
package com.evvozo.facee.app.privacy

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.evvozo.facee.app.R

class ProtocolDialog @JvmOverloads constructor(
    private val activity: Activity,
    private val model: HtmlProtocolViewModel,
    themeResId: Int = R.style.ActionSheetDialogStyle
) :
    Dialog(activity, themeResId) {

    /**
     * Stays null unless set through showDialog; the buttons then only dismiss the dialog.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onAgree(agreeCheck: Boolean)
        fun onDisagree()
        fun onOk()
    }

    private var agreeButton: Button? = null
    private var disagreeText: TextView? = null
    private var okButton: Button? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var buttonLayout: LinearLayout? = null

    init {
        initViews()
    }


    companion object {

        private fun setListener(dialog: ProtocolDialog, listener: Listener) {
            dialog.listener = listener
        }

        fun showDialog(context: Activity, model: HtmlProtocolViewModel, listener: Listener) {
            val protocolDialog = ProtocolDialog(context, model)
            setListener(protocolDialog, listener)
            protocolDialog.show()
        }
    }

    private fun initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_html_protocal_layout_super, null))
        agreeButton = findViewById(R.id.btn_agree)
        disagreeText = findViewById(R.id.tv_disagree)
        okButton = findViewById(R.id.btn_ok)
        titleText = findViewById(R.id.tv_title)
        contentText = findViewById(R.id.tv_content)
        buttonLayout = findViewById(R.id.ll_button)
        // The back key and outside taps leave the dialog open; the buttons dismiss it.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(-0x66e8e8db))

        // Single-button mode hides ll_button and keeps btn_ok; otherwise btn_ok is hidden and the
        // agree and disagree controls stay.
        if (model.isSingleButton) {
            buttonLayout?.visibility = View.GONE
            titleText?.text = model.title

        } else {
            okButton?.visibility = View.GONE
            titleText?.text = model.title

        }

        contentText?.text = model.content
        agreeButton?.text = model.agree
        disagreeText?.text = model.disagree


        agreeButton?.setOnClickListener(this::onAgreeClick)
        disagreeText?.setOnClickListener(this::onDisagreeClick)
        okButton?.setOnClickListener(this::onOkClick)
        // Lets ClickableSpans inside the Spanned content respond to taps.
        contentText?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Dismisses before notifying, while disagree and ok notify first; the argument passed here is
     * always true.
     */
    private fun onAgreeClick(view: View) {
        dismiss()
        listener?.onAgree(true)
    }

    private fun onDisagreeClick(view: View) {
        listener?.onDisagree()
        dismiss()
    }

    private fun onOkClick(view: View) {
        listener?.onOk()
        dismiss()
    }

    private fun showIfNotFinishing() {
        if (!activity.isFinishing) {
            super.show()
        }
    }


    /**
     * Posting defers the real show to the decor view's message queue; showIfNotFinishing then
     * checks the activity, so nothing is shown over an activity that finished in the meantime.
     */
    override fun show() {
        activity.window.decorView.post { showIfNotFinishing() }
    }


}
