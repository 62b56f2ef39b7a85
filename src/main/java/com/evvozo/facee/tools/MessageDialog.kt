/*
 * A confirm/cancel dialog configured by a Builder's nullable fields. Each field that is set
 * overrides the layout's title, message, gravity or button text and makes that button visible;
 * unset fields leave the layout defaults. Builder.create must store the activity before
 * construction, because the constructor reads builder.activity for the Dialog context and the
 * width. show defers to the activity's decor view and is skipped if the activity is finishing.
 * Each button click runs its action, cancels the dialog and blocks that button for 500 ms.
 */
package com.evvozo.facee.tools

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ext.show

@Suppress("ClassName")
class MessageDialog(builder: Builder) : Dialog(builder.activity, R.style.TranslucentDialog) {

    /**
     * Kept so the click listeners can reach positiveAction and cancelAction after construction.
     */
    private val builder: Builder = builder
    private var confirmed = false

    init {
        setContentView(R.layout.dialog_message_common2)
        findViewById<TextView>(R.id.tvCancel)!!.apply {
            setRippleColor(Color.parseColor("#20FFFFFF"))
        }
        findViewById<TextView>(R.id.tvPositive)!!.setRippleRound()

        with(findViewById<TextView>(R.id.tvTitle)!!) {
            paint.isFakeBoldText = true
            builder.title?.also { title ->
                text = title
            }
        }

        with(findViewById<TextView>(R.id.tvPositive)!!) {
            builder.positiveText?.apply { text = this }
        }

        with(findViewById<TextView>(R.id.tvCancel)!!) {
            builder.cancelText?.apply { text = this }
        }

        builder.gravity?.also { gravity ->
            findViewById<TextView>(R.id.tvMessage)!!.gravity = gravity
        }

        builder.message?.also { message ->
            findViewById<TextView>(R.id.tvMessage)!!.text = message
        }

        // Buttons are made visible only when their text is set; otherwise the layout's own
        // visibility stays.
        if (builder.cancelText != null) {
            findViewById<TextView>(R.id.tvCancel)!!.visibility = View.VISIBLE
        }

        if (builder.positiveText != null) {
            findViewById<TextView>(R.id.tvPositive)!!.visibility = View.VISIBLE
        }

        with(findViewById<TextView>(R.id.tvCancel)!!) {
            // 500 is the delay in milliseconds before the button is clickable again.
            setOnClickListener(CancelClickListener(this, 500, this@MessageDialog))
        }
        with(findViewById<TextView>(R.id.tvPositive)!!) {
            setOnClickListener(PositiveClickListener(this, 500, this@MessageDialog))
        }
        with(window?.attributes) {
            // Example: a 1080-pixel-wide screen gives a dialog 810 pixels wide.
            this?.width = (builder.activity.resources.displayMetrics.widthPixels * 0.75).toInt()
        }
    }

    class Builder {
        /**
         * lateinit: reading it before create or a manual assignment throws
         * UninitializedPropertyAccessException, which the dialog constructor would trigger.
         */
        lateinit var activity: FragmentActivity
        var title: String? = null
        var message: CharSequence? = null
        var gravity: Int? = null
        var positiveText: String? = null
        var cancelText: String? = null
        var positiveAction: (() -> Unit)? = null
        var cancelAction: (() -> Unit)? = null

        fun create(activity: FragmentActivity): MessageDialog {
            this.activity = activity
            return MessageDialog(this)
        }
    }

    /**
     * Overrides any builder title after construction.
     */
    fun showTitle(title: CharSequence) {
        with(findViewById<TextView>(R.id.tvTitle)!!) {
            text = title
            this.show()
        }
    }

    override fun show() {
        // If the window or decor view is null, the post never happens and the dialog is not shown.
        builder.activity.window?.decorView?.post {
            // Checked at run time, not at call time, because the activity may start finishing
            // while the post is queued.
            if (builder.activity.isFinishing) {
                return@post
            }
            super.show()
        }
    }

    private class PositiveClickListener(private val view: View, private val delayMillis: Long, private val dialog: MessageDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Disabled before the action runs, so a quick double tap cannot trigger the action
            // twice.
            view.isClickable = false
            // Only the positive path marks the dialog confirmed; the cancel path leaves the flag
            // unchanged.
            dialog.setConfirmed(true)
            dialog.builder.positiveAction?.invoke()
            // cancel() notifies any cancel listener and then dismisses the dialog.
            dialog.cancel()
            view.postDelayed(ReenableClickRunnable(view), delayMillis)
        }

        private class ReenableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    private class CancelClickListener(private val view: View, private val delayMillis: Long, private val dialog: MessageDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            view.isClickable = false
            dialog.builder.cancelAction?.invoke()
            dialog.cancel()
            view.postDelayed(EnableClickRunnable(view), delayMillis)
        }

        private class EnableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    fun setConfirmed(isConfirmed: Boolean) {
        confirmed = isConfirmed
    }

}
