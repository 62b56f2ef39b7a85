/*
 * Plays a Lottie animation while the view is attached to a window, cancels it on detach, and then
 * runs an optional detach callback.
 */
package com.evvozo.facee.tools.widget

import android.content.Context
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

class SavedTipView protected constructor(context: Context) : FrameLayout(context) {
    private var onDetachListener: (() -> Unit)? = null

    private lateinit var lottieView: LottieAnimationView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isInitialized check skips playback instead of throwing when lottieView was never
        // assigned.
        if (::lottieView.isInitialized) lottieView.playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::lottieView.isInitialized) lottieView.cancelAnimation()
        // The detach callback runs after lottieView.cancelAnimation(), on every detach from the window.
        onDetachListener?.invoke()
    }

    companion object {

    }
}
