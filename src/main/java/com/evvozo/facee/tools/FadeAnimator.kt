/*
 * Fades a view's alpha with a ValueAnimator while holding the view only through a WeakReference,
 * so a running fade does not keep a dropped view alive. fadeIn and fadeOut both go through
 * animateAlpha, and updateAlpha cancels the animator on the first frame after the view is gone.
 */
package com.evvozo.facee.tools

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import java.lang.ref.WeakReference

object FadeAnimator {

    /**
     * Returns null when the view has already been collected; otherwise it returns the started
     * animator, which both public callers discard.
     */
    private fun animateAlpha(viewWeak: WeakReference<View>, duration: Int, start: Float, end: Float): Animator? {
        if (viewWeak.get() == null) {
            return null
        }
        viewWeak.get()?.apply {
            this.alpha = start
        }

        val animator = ValueAnimator.ofFloat(start, end)
        animator.addUpdateListener { updateAlpha(viewWeak, animator, it) }
        animator.duration = duration.toLong()
        animator.start()
        return animator
    }

    /**
     * Both ValueAnimator parameters are the same object here, so the animator cancels itself once
     * the view is unreachable.
     */
    private fun updateAlpha(viewWeak: WeakReference<View>, animator: ValueAnimator, animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        viewWeak.get()?.run {
            this.alpha = alpha
        } ?: animator.cancel()
    }

    /**
     * duration is in milliseconds. Alpha jumps to the start value first, so a partly faded view
     * snaps before animating.
     */
    fun fadeIn(view: View, duration: Int) {
        animateAlpha(WeakReference(view), duration, 0f, 1f)
    }

    fun fadeOut(view: View, duration: Int) {
        animateAlpha(WeakReference(view), duration, 1f, 0f)
    }

}
