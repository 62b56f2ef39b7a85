/*
 * Loading dialog that inflates R.layout.dialog_loading2 and plays the LottieAnimationView
 * lavLoading while the dialog is attached to its window. It has no factory method: callers
 * construct and show it themselves. A successful show records the dialog weakly so that
 * dismissCurrent can later cancel it if it is still showing.
 */
package com.evvozo.facee.tools

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import java.lang.ref.WeakReference

class LottieLoadingDialog constructor(act: Activity, private val resId: Int? = null) :
    Dialog(act, R.style.TranslucentDialog) {
    companion object {
        private var sDialogRef: WeakReference<Dialog>? = null
        fun dismissCurrent() {
            when (val dialog = sDialogRef?.get()) {
                null -> {
                    // 窗口已经销毁了
                }
                else -> {
                    if (dialog.isShowing) {
                        dialog.cancel()
                    }
                }
            }
        }
    }

    override fun show() {
        try {
            super.show()
            // Reached only when super.show() did not throw, so a dialog that failed to show is
            // never recorded.
            sDialogRef = WeakReference(this)
        } catch (e: Throwable) {
        }
    }

    override fun cancel() {
        try {
            super.cancel()
        } catch (e: Throwable) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The nullable lookup makes this do nothing if the layout has no lavLoading view.
        findViewById<LottieAnimationView?>(R.id.lavLoading)?.playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<LottieAnimationView?>(R.id.lavLoading)?.cancelAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading2)
        setCanceledOnTouchOutside(false)
    }
}
