/*
 * Shows a blocking, dimmed message dialog with one OK button, and tracks at most one instance
 * through a weak reference in the companion object. Callers go through showDialog. It returns the
 * showing dialog when that dialog belongs to the same activity; otherwise it cancels the old one
 * and shows a new one. Pressing OK cancels the dialog, reports the message to EventTracker, and
 * finishes the activity when needFinish returns true.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.analytics4.EventTracker
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.ActivityUtils
import java.lang.ref.WeakReference

/**
 * Modal message dialog with a single OK button; only one instance is shown at a time.
 */
class MessageDialog(
    private val activity: Activity?,
    private val message: String?,
    private val needFinish: () -> Boolean
) : Dialog(activity!!, R.style.TranslucentDialog) {
    private var messageView: TextView? = null
    private var okButton: Button? = null

    /**
     * Any exception thrown by the base cancel is caught and discarded, so the OK handler and
     * dismissCurrent never see it.
     */
    override fun cancel() {
        runCatching {
            super.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_dialog)
        messageView = findViewById(R.id.tvMsg)
        okButton = findViewById(R.id.btnOk)
        messageView?.text = message
        okButton?.setOnClickListener {
            cancel()
            EventTracker.reportAlarmOkRecreate(message)
            // needFinish is checked only after the dialog is cancelled and the event is reported;
            // the default supplied by showDialog returns true, so the activity finishes.
            if (needFinish()) {
                activity?.finish()
            }
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.let {
            val params = it.attributes
            params.dimAmount = 0.85f
            it.attributes = params
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun show() {
        runCatching {
            super.show()
        }
    }

    companion object {
        /**
         * Held weakly so the companion does not keep a dialog, and its activity, reachable; the
         * reference is only ever replaced, never cleared.
         */
        private var current: WeakReference<Dialog>? = null

        fun dismissCurrent() {
            val dialog = current?.get()
            if (dialog != null && dialog.isShowing) {
                dialog.cancel()
            }
        }

        fun showDialog(
            act: Activity?,
            resId: String? = null,
            needFinish: () -> Boolean = { true }
        ): Dialog? {
            if (act == null) {
                return null
            }
            val existing = current?.get()
            if (existing != null && existing.isShowing) {
                // reuse the dialog already showing for the same activity
                if (ActivityUtils.getActivity(existing.context) == act) {
                    // The existing dialog is returned unchanged, so a different message passed for
                    // the same activity is not shown.
                    return existing
                }
            }
            dismissCurrent()
            val dialog = MessageDialog(act, resId, needFinish)
            current = WeakReference(dialog)
            dialog.show()
            return dialog
        }
    }
}
