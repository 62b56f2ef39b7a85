/*
 * Bottom-anchored base dialog with no title bar, a color-resource background and pan-on-keyboard
 * behavior; its show and cancel act only when the showing state calls for it, and they swallow
 * exceptions from the window.
 */
package com.evvozo.facee.app.tickets.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.evvozo.facee.app.R

/**
 * Title-less dialog aligned to the bottom of the screen.
 */
open class LoadingDialog(activity: Activity) : Dialog(activity) {

    override fun cancel() {
        try {
            if (this.isShowing) {
                super.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun show() {
        try {
            if (!this.isShowing)
                super.show()
        } catch (_: Exception) {
        }

    }

    init {
        // Superclass init runs before subclass init, so this feature request comes before any
        // setContentView in TicketDialog.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.colorWaitingLoading)))
        val layoutParams = this.window?.attributes
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.BOTTOM
        }
        // Writing the attributes back applies the gravity; when window is null the safe call skips
        // it.
        window?.attributes = layoutParams
    }
}
