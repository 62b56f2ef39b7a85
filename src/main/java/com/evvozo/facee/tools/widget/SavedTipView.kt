package com.evvozo.facee.tools.widget

import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

class SavedTipView protected constructor() : FrameLayout(null) {
    private var onDetachListener: (() -> Unit)? = null

    private lateinit var lottieView: LottieAnimationView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lottieView.s()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lottieView.i()
        // The detach callback runs after lottieView.i(), on every detach from the window.
        onDetachListener?.invoke()
    }

    companion object {

    }
}
