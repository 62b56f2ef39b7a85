/*
 * Shows one translucent loading dialog at a time and keeps the current one through a weak
 * companion reference, so it can be reused or cancelled without holding on to the Activity.
 * showDialog is the entry point: it returns a dialog that is still showing for the same Activity,
 * and otherwise cancels the old one and shows a new one. onCreate loads resId, or
 * R.drawable.com_loading when it is null, through Glide. The attach and detach callbacks start and
 * stop that drawable when it is Animatable.
 */
package com.evvozo.facee.tools

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

class LoadingDialog(act: Activity, private val resId: Int?): Dialog(act, R.style.TranslucentDialog) {

    private val imageView = ImageView(context)

    companion object {
        // Weak so that a dialog whose window and Activity are gone can be collected, after which
        // get() returns null.
        private var sDialogRef: WeakReference<Dialog>? = null

        fun dismissCurrent() {
            when (val dialog = sDialogRef?.get()) {
                null -> {
                    // 窗口已经销毁了
                }
                else -> {
                    dialog.cancel()
                }
            }
        }

        /**
         * 显示 Loading 动画
         */
        fun showDialog(act: Activity?, resId: Int? = null): Dialog? {
            if (act == null) {
                return null
            }
            val currentDialog = sDialogRef?.get()
            if (currentDialog != null) {
                // Example: if a dialog is showing for Activity A, a second call from A returns
                // that same dialog. A call from Activity B, or one made after A's dialog was
                // hidden, cancels the old dialog and builds a new one.
                if (currentDialog.isShowing && currentDialog.context.getActivity() == act) {
                    // 已经有了
                    return currentDialog
                } else {
                    // 未显示或不是同一个 Activity
                    dismissCurrent()
                }
            }
            // 新建
            val dialog = LoadingDialog(act, resId)
            // Recorded before show(), so the reference is replaced even when the overridden show()
            // swallows an error.
            sDialogRef = WeakReference(dialog)
            dialog.show()
            return dialog
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
        }
    }

    override fun cancel() {
        try {
            super.cancel()
        } catch (e: Throwable) {
        }
    }

    /**
     * Until Glide delivers the resource the drawable is null, so the cast yields null and nothing
     * starts; onResourceReady starts the animation instead.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (imageView.drawable as? Animatable)?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (imageView.drawable as? Animatable)?.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(imageView)
        imageView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        imageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        setCanceledOnTouchOutside(false)
        Glide.with(imageView).load(resId ?: R.drawable.com_loading).into(object : DrawableImageViewTarget(imageView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                imageView.setImageDrawable(resource)
                (imageView.drawable as? Animatable)?.start()
            }
        })
    }
}
