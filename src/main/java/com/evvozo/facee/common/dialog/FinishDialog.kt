/*
 * Shows a modal message dialog whose single button closes both the dialog and the activity that
 * owns it. onCreate inflates base_dialog, fills in the message and button label, and dims the
 * screen behind. show and cancel drop any exception the platform throws.
 */
package com.evvozo.facee.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.evvozo.facee.common.R

class FinishDialog(
    private val activity: Activity, private val message: String?, private val okText: String
) : Dialog(activity) {

    private var msgView: TextView? = null
    private var okButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_dialog)

        msgView = findViewById(R.id.tvMsg)
        okButton = findViewById(R.id.btnOk)

        // A null message leaves the text view empty.
        msgView?.text = message
        okButton?.text = okText
        okButton?.setOnClickListener { onOkClick(it) }

        window?.apply {
            // dimAmount takes effect only because FLAG_DIM_BEHIND is also set; 0.85 darkens the
            // background heavily.
            attributes = attributes.also { it.dimAmount = 0.85f }
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    private fun onOkClick(view: View) {
        // The dialog is cancelled first, so its window is gone before the activity finishes.
        cancel()
        activity.finish()
    }

    // Failures while showing are ignored
    override fun show() {
        runCatching { super.show() }
    }

    // Failures while cancelling are ignored
    override fun cancel() {
        runCatching { super.cancel() }
    }

    companion object
}
