/*
 * Shows a translucent two-button dialog configured by a ShareDialogBuilder. The constructor copies
 * the builder's texts and message gravity into the layout, reveals the buttons that have text, and
 * sizes the window to 75% of the screen width. Each button runs its builder callback, cancels the
 * dialog and stays unclickable for 500 ms against repeated taps. show is deferred through the
 * activity's decor view and skipped if the activity is finishing.
 */
package com.evvozo.facee.tools

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import animation.fadeIn

class ShareDialog2(private val builder: ShareDialogBuilder) : Dialog(builder.activity, R.style.TranslucentDialog) {

  private var confirmed : Boolean = false

  init {

    setContentView(R.layout.dialog_message_common2)

    DensityUtils.applyBackgroundColor(findViewById(R.id.tvCancel), Color.parseColor("#20FFFFFF"))

    DensityUtils.applyDefaultStyle(findViewById(R.id.tvPositive))

    findViewById<TextView>(R.id.tvTitle).paint.isFakeBoldText = true

    builder.run {
      positiveText?.let{ findViewById<TextView>(R.id.tvPositive).text = it }
      title?.let{ findViewById<TextView>(R.id.tvTitle).text = it }
      cancelText?.let{ findViewById<TextView>(R.id.tvCancel).text = it }
      gravity?.let {
        findViewById<TextView>(R.id.tvMessage).gravity = it
      }
      message?.let {
        findViewById<TextView>(R.id.tvMessage).text = it
      }
    }

    // Buttons are only ever made visible here, so a button without text keeps whatever visibility
    // the layout gives it.
    if (builder.cancelText != null) {
      findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
    }

    if (builder.positiveText != null) {
      findViewById<TextView>(R.id.tvPositive).visibility = View.VISIBLE
    }

    findViewById<TextView>(R.id.tvCancel).setOnClickListener(CancelClickListener(findViewById(R.id.tvCancel), 500, this))

    findViewById<TextView>(R.id.tvPositive).setOnClickListener(ConfirmClickListener(findViewById(R.id.tvPositive), 500, this))

    window?.run {
      attributes?.apply {
        // Example: a 1080 px wide screen gives an 810 px dialog (1080 * 0.75), and toInt drops any
        // fraction.
        width = (builder.activity.resources.displayMetrics.widthPixels * 0.75).toInt()
      }
    }

  }

  fun setConfirmed(confirmed: Boolean) {
    this.confirmed = confirmed
  }

  override fun show() {
    // Posting to the decor view runs show later on the main message queue. The isFinishing check
    // is made at that later moment, not when show was called.
    builder.activity.window?.decorView?.post {
      if (!builder.activity.isFinishing) {
        super@ShareDialog2.show()
      }
    }
  }

  class ConfirmClickListener(private val target: View, private val delayMillis: Long, private val dialog: ShareDialog2) : View.OnClickListener {

    /**
     * confirmed is set and the callback runs before cancel, so anything reacting to the cancel
     * already sees confirmed as true. The button is made clickable again after delayMillis, even
     * though the dialog is gone.
     */
    override fun onClick(v: View?) {
      target.isClickable = false
      dialog.setConfirmed(true)
      getBuilder(dialog).positiveCallback?.invoke()
      dialog.cancel()
      target.postDelayed(ConfirmReenableRunnable(target), delayMillis)
    }

    class ConfirmReenableRunnable(private val target: View) : Runnable {

      override fun run() {
        target.isClickable = true
      }
    }
  }

  class CancelClickListener(private val target: View, private val delayMillis: Long, private val dialog: ShareDialog2) : View.OnClickListener {

    /**
     * Mirrors the confirm path but leaves confirmed unchanged.
     */
    override fun onClick(v: View?) {
      target.isClickable = false
      getBuilder(dialog).cancelCallback?.invoke()
      dialog.cancel()
      target.postDelayed(CancelReenableRunnable(target), delayMillis)
    }

    class CancelReenableRunnable(private val target: View) : Runnable {

      override fun run() {
        target.isClickable = true
      }
    }
  }

  class ShareDialogBuilder  {

    var title: String? = null
    var message: CharSequence? = null
    var gravity: Int? = null
    var positiveText: String? = null
    var cancelText: String? = null
    lateinit var activity : FragmentActivity

    var positiveCallback : (() -> Unit)? = null
    var cancelCallback : (() -> Unit)? = null

    /**
     * activity must be set through create before the dialog is built, because the constructor
     * reads it for the context, screen width and show.
     */
    fun create(activity: FragmentActivity): ShareDialog2 {
      this.activity = activity
      return ShareDialog2(this)
    }
  }

  companion object {
    /**
     * Lets the nested listeners reach the dialog's private builder to fetch its callbacks.
     */
    fun getBuilder(dialog: ShareDialog2):ShareDialogBuilder {
      return dialog.builder
    }
  }

  /**
   * Replaces the title text and plays a fade-in on it; this can be called while the dialog is
   * showing.
   */
  fun updateTitle(title: CharSequence) {
    findViewById<TextView>(R.id.tvTitle).text = title
    findViewById<TextView>(R.id.tvTitle).fadeIn()
  }
}
