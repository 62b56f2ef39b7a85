/*
 * Shows a modal, dimmed dialog with a text message and a tiled progress bar, and delays closing
 * it. onCreate, reached through show, looks up the progress view. setProgress and cancel only act
 * once that has happened. cancel posts cancelDelay on that view, which stops it and then closes
 * the dialog.
 */
package com.evvozo.facee.tools.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.evvozo.facee.tools.R

class TiledProgressDialog(
    private val activity: Activity? = null,
    private val message: String? = null
) : Dialog(activity!!, R.style.TranslucentDialog) {
    private var titleView: TextView? = null
    private var progressView: TiledProgressView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progress_bar)
        titleView = findViewById(R.id.tv_title)
        progressView = findViewById(R.id.progress_horizontal)
        titleView?.text = message
        setCanceledOnTouchOutside(false)
        val window = this@TiledProgressDialog.window
        if (window != null) {
            val params = window.attributes
            // Dims the screen behind to 85 percent; it takes effect together with FLAG_DIM_BEHIND
            // below.
            params.dimAmount = 0.85f
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    fun setProgress(progress: Int) {
        progressView?.setProgress(progress)
    }

    override fun show() {
        runCatching {
            super.show()
        }
    }

    // Lets the progress view settle before the dialog actually goes away
    override fun cancel() {
        // Before onCreate the view is null, so nothing is scheduled and the dialog stays open.
        progressView?.postDelayed({ this.cancelDelay() }, 500L)
    }

    private fun cancelDelay() {
        progressView?.stop()
        runCatching {
            super.cancel()
        }
    }

    companion object
}
