/*
 * Centered ImageView whose image is set by resource id and which can be spun endlessly or stopped.
 * Callers are expected to call setLoadImg before startLoading so there is something to rotate,
 * then call stopLoading to end the spin.
 */
package com.dordeno.moblie.component.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * @description:加载动画 View
 */
class FbkLoadingView : FrameLayout {
    /**
     * Created before any constructor body runs, so each constructor can add it directly as the
     * only child.
     */
    var loadImgView = ImageView(context)

    /**
     * All three constructors repeat the same setup: a wrap_content child centered in the frame,
     * scaled with CENTER_INSIDE so it is never cropped.
     */
    constructor(ctx: Context) : super(ctx) {
        val rootParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        loadImgView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rootParams.gravity = Gravity.CENTER
        addView(loadImgView, rootParams)
    }

    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr) {
        val rootParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        loadImgView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rootParams.gravity = Gravity.CENTER
        addView(loadImgView, rootParams)
    }

    constructor(ctx: Context, attr: AttributeSet, defStyleAttr: Int) : super(
        ctx,
        attr,
        defStyleAttr
    ) {
        val rootParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        loadImgView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rootParams.gravity = Gravity.CENTER
        addView(loadImgView, rootParams)
    }

    /**
     * One turn from 0 to 360 degrees about the image's own center takes 1000 ms, and a repeatCount
     * of -1 repeats it without end.
     */
    fun startLoading() {
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        )
        rotateAnimation.let {
            it.duration = 1000
            it.fillAfter = true
            it.repeatCount = -1
        }
        // Clearing first means a second startLoading call replaces the running animation instead
        // of leaving the old one attached.
        loadImgView.clearAnimation()
        loadImgView.startAnimation(rotateAnimation)
    }

    /**
     * Removes the spin, and with it the fillAfter transform, so the image returns to its unrotated
     * state.
     */
    fun stopLoading() {
        loadImgView.clearAnimation()
    }

    fun setLoadImg(img: Int) {
        loadImgView.setImageResource(img)
    }
}
