/*
 * Shows a modal dialog with an optional title, a message and up to two buttons, built from the
 * texts and callbacks passed to the constructor. onCreate inflates the layout, looks up the four
 * text views, makes the window full width and centered on a transparent background, and turns off
 * cancellation. It then hands the stored values to applyContent, which fills the views. A button
 * click runs its callback and then dismisses the dialog, and show discards any exception that the
 * platform show throws.
 */
package com.evvozo.facee.tools.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.evvozo.facee.tools.R

class MessageDialog(
    act: Activity? = null,
    private val title: String = "",
    private val content: String = "",
    private val posStr: String = "",
    private val negStr: String = "",
    private val posClick: (() -> Unit)? = null,
    private val negClick: (() -> Unit)? = null
) : Dialog(act!!, R.style.TranslucentDialog) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var negativeView: TextView? = null
    private var positiveView: TextView? = null

    /**
     * An empty title or button text hides that view with GONE rather than leaving it blank; the
     * message is always set, even when empty.
     */
    private fun applyContent(
        title: String,
        content: String,
        positiveText: String,
        negativeText: String,
        positiveClick: (() -> Unit)?,
        negativeClick: (() -> Unit)?
    ) {
        if (title.isNotEmpty()) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = title
        } else {
            titleView?.visibility = View.GONE
        }
        contentView?.text = content

        if (positiveText.isNotEmpty()) {
            positiveView?.visibility = View.VISIBLE
            positiveView?.text = positiveText
            // The callback runs before dismiss, so it sees the dialog still showing; a null
            // callback just dismisses.
            positiveView?.setOnClickListener {
                positiveClick?.invoke()
                dismiss()
            }
        } else {
            positiveView?.visibility = View.GONE
        }
        if (negativeText.isNotEmpty()) {
            negativeView?.visibility = View.VISIBLE
            negativeView?.text = negativeText
            negativeView?.setOnClickListener {
                negativeClick?.invoke()
                dismiss()
            }
        } else {
            negativeView?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout must be set first, because the findViewById calls below return null without
        // it.
        setContentView(R.layout.dialog_facee)

        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        negativeView = findViewById(R.id.tv_neg)
        positiveView = findViewById(R.id.tv_pos)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.CENTER
        // Reassigning the attributes is what applies the new width, height and gravity to the
        // window.
        window?.attributes = params
        window?.setBackgroundDrawableResource(R.color.color_00000000)

        // With both flags off, neither an outside touch nor back cancels the dialog, so it closes
        // only by a button click or a dismiss call from code.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        applyContent(title, content, posStr, negStr, posClick, negClick)
    }

    override fun show() {
        // Any exception from super.show is dropped, so a failed show leaves the dialog hidden
        // without crashing the caller.
        kotlin.runCatching {
            super.show()
        }
    }
}
