/*
 * Shows a dimmed message dialog whose single button cancels it. The companion keeps a weak
 * reference to the last dialog it made. Asking again for the same activity while that dialog is
 * showing returns it unchanged; otherwise the old one is cancelled and a new one replaces it.
 */
package com.huantansheng.easyphotos.ui.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.huantansheng.easyphotos.R
import com.evvozo.facee.tools.ActivityUtils
import java.lang.ref.WeakReference

/**
 * 通用提示框
 */
class MessageDialog(private val activity: Activity? = null, private val message: String? = null, private val okRes: String = "ok") : Dialog(activity!!, R.style.TranslucentDialog) {

    private var tvMsg: TextView? = null
    private var btnOk: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_dialog)
        tvMsg = findViewById(R.id.tvMsg)
        btnOk = findViewById(R.id.btnOk)
        // message is shown as plain text; null leaves the message empty.
        tvMsg?.text = message
        btnOk?.text = okRes
        btnOk?.setOnClickListener { cancel() }
        // Sets the dim to 0.85 and adds FLAG_DIM_BEHIND so that amount is applied.
        val window = this.window
        if(window != null) {
            val lp = window.attributes
            lp.dimAmount = 0.85f
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * Any Throwable from showing is dropped, so the helper can return a dialog that never
     * appeared.
     */
    override fun show() {
        try {
            super.show()
        }  catch (e: Throwable) {
        }
    }

    override fun cancel() {
        try {
            super.cancel()
        }  catch (e: Throwable) {
        }
    }

    companion object MessageDialogHelper {
        /**
         * Held weakly, so get() may return null once the dialog has been collected.
         */
        private var dialogRef: WeakReference<Dialog>? = null

        fun show(activity: Activity?, msg: String?): Dialog? {
            if (activity == null) {
                return null
            }
            val shownDialog = if (dialogRef != null) dialogRef?.get() else null
            var oldActivity: Activity? = null
            if (shownDialog != null && shownDialog.isShowing) {
                oldActivity = ActivityUtils.getActivity(shownDialog.context)
            }
            return if (shownDialog != null && shownDialog.isShowing && oldActivity == activity) {
                return shownDialog
            } else {
                // Cancels the previous dialog if it is still showing, even when it belongs to
                // another activity.
                dismiss()
                val dialog = MessageDialog(activity, msg, "ok")
                dialogRef = WeakReference<Dialog>(dialog)
                dialog.show()
                dialog
            }
        }

        /**
         * Does nothing when no dialog is tracked, it was collected, or it is no longer showing.
         */
        fun dismiss() {
            if (dialogRef != null) {
                val dialog = dialogRef?.get()
                if (dialog != null && dialog.isShowing) {
                    dialog.cancel()
                }
            }
        }}
}
