/*
 * Full-screen, dimmed overlay added to the activity's decor view that plays an animated swipe-hint
 * image loaded with Glide; any touch removes it. The companion keeps at most one instance through
 * a weak reference. It re-adds that instance for the same activity and otherwise builds a new one.
 * The animation starts when the image loads and on attach, and stops on detach.
 */
package com.evvozo.facee.detail

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

/**
 * 滑动引导
 */
class ScrollTipView(act: Activity) : FrameLayout(act) {

    companion object {
        /**
         * Weak, so this static field does not keep the overlay or its activity alive.
         */
        private var instanceRef: WeakReference<ScrollTipView>? = null

        fun show(activity: Activity) {
            val rootView = activity.window?.decorView as? ViewGroup ?: return
            // Detaching first avoids adding a view that still has a parent; an instance from
            // another activity is only detached, and a new one replaces it.
            instanceRef?.get()?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                if (it.activity === activity) {
                    rootView.addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    return
                }
            }
            ScrollTipView(activity).also {
                rootView.addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                instanceRef = WeakReference(it)
            }
        }
    }

    private val activity = act
    private val imageView: ImageView = ImageView(context)

    init {
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Half-transparent black that dims the screen behind the hint.
        setBackgroundColor(Color.parseColor("#80000000"))
        Glide.with(imageView)
                .load(R.drawable.bg_img_scroll_tip)
                .into(object :DrawableImageViewTarget(imageView) {
                    // Sets the drawable and starts it if it is Animatable, because the load may
                    // finish after the view is already attached, when onAttachedToWindow has
                    // already run.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        imageView.setImageDrawable(resource)
                        (imageView.drawable as? Animatable)?.start()
                    }

                })
    }

    /**
     * The first event of any kind, such as ACTION_DOWN, removes the overlay; the event is still
     * passed on to its own children.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        (activity.window?.decorView as? ViewGroup)?.removeView(this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (imageView.drawable as? Animatable)?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (imageView.drawable as? Animatable)?.stop()
    }
}
