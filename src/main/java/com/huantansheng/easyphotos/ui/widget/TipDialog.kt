/*
 * Shows a single-button message dialog over a dimmed background and tracks the latest one in a
 * companion object. showDialog reuses a dialog already showing for the same activity, and
 * otherwise cancels the tracked one and shows a new one, so at most one tracked tip is visible.
 * show and cancel swallow any Throwable from the base class, so failures there are silent.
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

class TipDialog(
    private val act: Activity? = null,
    private val message: String? = null,
    private val okRes: String = "ok"
) :
    Dialog(act!!, R.style.TranslucentDialog) {

    companion object {
        /**
         * Held weakly so this static field does not keep the dialog, and through its context the
         * activity, from being collected; it is only reassigned, never cleared, and a collected or
         * hidden dialog simply fails the checks below.
         */
        private var currentDialog: WeakReference<Dialog>? = null
        fun dismissCurrent() {
            currentDialog?.get()?.let {
                if (it.isShowing) {
                    it.cancel()
                }
            }
        }

        fun showDialog(act: Activity?, message: String?): Dialog? {
            if (act == null) {
                return null
            }
            val d = currentDialog?.get()
            // A dialog already showing for the same activity is returned as is, and the new message
            // is ignored; one showing for another activity is cancelled first.
            if (d != null && d.isShowing) {
                val dialogActivity = ActivityUtils.getActivity(d.context)
                if (dialogActivity == act) {
                    return d
                }
            }
            // Also reached when the old dialog is no longer showing, in which case dismissCurrent
            // does nothing.
            dismissCurrent()
            // showDialog always uses the default button label.
            val dialog = TipDialog(act, message)
            currentDialog = WeakReference(dialog)
            dialog.show()
            return dialog
        }
    }

    private var msgView: TextView? = null
    private var okButton: Button? = null

    private fun onOkClick() {
        cancel()
    }

    override fun cancel() {
        try {
            super.cancel()
        } catch (e: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_dialog)
        msgView = findViewById(R.id.tvMsg)
        okButton = findViewById(R.id.btnOk)
        msgView?.text = message
        okButton?.text = okRes
        okButton?.setOnClickListener {
            onOkClick()
        }
        window?.apply {
            val p = attributes
            // With FLAG_DIM_BEHIND set, content behind the window is dimmed by this amount of
            // 0.85.
            p.dimAmount = 0.85f
            attributes = p
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
        }
    }
}
