/*
 * A modal dialog showing a message and a single button. Pressing the button closes the dialog and
 * finishes the activity that owns it. The message and button views are looked up in onCreate, so
 * they stay null until the dialog is first shown. show and cancel swallow any exception that the
 * base class throws.
 */
package app.util3

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.evvozo.facee.common.R

class LoadingDialog(
    private val act: Activity,
    private val resId: String?,
    private val okRes: String
) : Dialog(act) {
    companion object {
    }

    private var messageView: TextView? = null
    private var okButton: Button? = null
    override fun cancel() {
        runCatching {
            super.cancel()
        }
    }

    /**
     * Cancelling comes before finish, so the dialog is already gone when the activity begins to
     * close.
     */
    private fun onOkClicked(view: View) {
        cancel()
        act.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_dialog)
        messageView = findViewById(R.id.tvMsg)
        okButton = findViewById(R.id.btnOk)
        messageView?.text = resId
        okButton?.text = okRes
        okButton?.setOnClickListener { v -> onOkClicked(v) }
        // A dim of 0.85 only takes effect together with FLAG_DIM_BEHIND. The attributes are
        // written back because changing the copy alone does not update the window.
        window?.let { win: Window ->
            val lp = win.attributes
            lp.dimAmount = 0.85f
            win.attributes = lp
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun show() {
        runCatching {
            super.show()
        }
    }
}
