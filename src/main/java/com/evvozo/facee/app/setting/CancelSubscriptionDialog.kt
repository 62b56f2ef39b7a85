/*
 * Asks the user to confirm cancelling a subscription, with all of its setup done in onCreate. The
 * window is stretched to full width, cancelling by back or outside touch is turned off, and a
 * custom layout is inflated with cancel and confirm handlers. Confirm calls the listener, if one
 * was set, and then dismisses; cancel only dismisses.
 */
package com.evvozo.facee.app.setting

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.evvozo.facee.app.R

class CancelSubscriptionDialog : AlertDialog {
    private var listener: ConfirmListener? = null

    constructor(context: Context) : super(context, R.style.TranslucentDialog)
    /**
     * This field is assigned only in onCreate, so reading it before the dialog is first shown
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View

    interface ConfirmListener {
        fun onConfirm()
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val win = window
        if (win != null) {
            val layoutParams = win.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            win.attributes = layoutParams
        }
        setCancelable(false)
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_subsribe_video_layout, null)
        // The non-null assertion throws if the inflated layout lacks either id.
        mView.findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { onCancelClick(it) }
        mView.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener { onConfirmClick(it) }
        setContentView(mView)
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun onConfirmClick(v: View?) {
        // With no listener set, confirm just closes the dialog.
        listener?.onConfirm()
        dismiss()
    }
}
