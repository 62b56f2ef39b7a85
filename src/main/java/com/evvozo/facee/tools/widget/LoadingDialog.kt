/*
 * Shows a modal dialog with a message and a progress view that cannot be closed by touching
 * outside and dims the screen behind it. The message is applied and views are looked up in
 * onCreate, so setProgress and cancel do nothing until the dialog has been shown once. Cancel is
 * deferred by 500 ms on the progress view; after that the animation stops and the dialog closes.
 * Errors from show and from that deferred close are swallowed.
 */
package com.evvozo.facee.tools.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.evvozo.facee.tools.R

/**
 * The activity is asserted non-null when passed to Dialog, so a null activity throws
 * NullPointerException at construction.
 */
class LoadingDialog(private val activity: Activity?, private val message: String?) : Dialog(activity!!, R.style.TranslucentDialog) {

    companion object

    private var titleView: TextView? = null
    private var progressView: TiledProgressView? = null
    /**
     * Stops the animation before closing.
     */
    private fun cancelSafely() {
        progressView?.stopAnimation()
        try {
            super.cancel()
        } catch (e: Throwable) {
            // catch all the throwable
        }
    }

    fun setProgress(progress: Int) {
        progressView?.setProgress(progress)
    }
    
    /**
     * With progressView still null, nothing is posted and the dialog stays open.
     */
    override fun cancel() {
        progressView?.let { view ->
            view.postDelayed({
                cancelSafely()
            }, 500L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progress_bar)
        titleView = findViewById(R.id.tv_title)
        progressView = findViewById(R.id.progress_horizontal)
        titleView?.text = message
        setCanceledOnTouchOutside(false)
        window?.let {
            val params = it.attributes
            // Darkens the content behind to 85 percent; the flag added below turns the dimming on.
            params.dimAmount = 0.85f
            it.attributes = params
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
            // catch all the throwable
        }
    }
}
