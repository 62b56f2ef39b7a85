/*
 * Fades views by animating alpha between 0 and 1, holding each view only through a weak reference
 * so a running animation does not keep it alive, and slides views horizontally by their own width.
 */
package com.evvozo.facee.tools

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.annotation.UiThread
import androidx.core.h.ad
import java.lang.ref.WeakReference

object FadeUtils {

    fun fadeIn(view: View, duration: Int) {
        animateAlpha(WeakReference(view), duration, 0f, 1f)
    }

    fun fadeOut(view: View, duration: Int) {
        animateAlpha(WeakReference(view), duration, 1f, 0f)
    }

    private fun animateAlpha(reference: WeakReference<View>, duration: Int, from: Float, to: Float): Animator? {
        // With the view already collected, no animator is made and null is returned.
        if (reference.get() == null) return null

        // Setting the start alpha before starting avoids showing the old alpha for one frame.
        reference.get()?.alpha = from
        val animator = ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val animatedValue = animation.animatedValue as Float
                    val view = reference.get()
                    // Once the view is collected, the animator cancels itself, so updates stop.
                    if (view == null) {
                        this@apply.cancel()
                    } else {
                        view.alpha = animatedValue
                    }
                }
            })
        }
        // Duration is in milliseconds, e.g. 300 gives a 0.3 s fade.
        animator.duration = duration.toLong()
        animator.start()
        return animator
    }

    fun prepareSlideIn(view: View) {
        // Hidden until the posted block runs, so the view never appears at its resting place
        // first.
        view.alpha = 0f
        view.post {
            view.alpha = 1f
            // Offset by its own width, e.g. width 300 gives translationX 300.
            view.translationX = view.width.toFloat()
            androidx.core.h.x.n(view).b(0f).a(200L).c()
        }
    }

    fun slideOutThen(view: View, whenFinish: () -> Unit) {
        androidx.core.h.x.n(view).b(view.width.toFloat())
            .a(200L).a(object: ad() {
                @UiThread
                override fun b(view: View) {
                    whenFinish()
                }
            })
            .c()
    }

}
