/*
 * Shows a short-lived "saved" notice over a whole activity. A full-size FrameLayout is added to
 * the window's decor view, holding a centered 92dp rounded box with a 46dp Lottie view above a
 * white label. show is the entry point: it removes any earlier tip, adds the new one and keeps
 * only a weak reference to it. The listener registered in init removes the tip from the decor view
 * when the animation ends, and each detach runs the caller's callback.
 */
package com.evvozo.facee.generate.comic

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.RoundDrawable
import com.evvozo.facee.tools.dpToPixel
import java.lang.ref.WeakReference

class SavedTipView(act: Activity, private val whenFinish: (() -> Unit)?) :
    FrameLayout(act) {
    private val sizePx = dpToPixel(act, 92)

    private val animationView = LottieAnimationView(act)
    private val savedText   = TextView(act)
    private val container = LinearLayout(act).apply {
        addView(animationView, dpToPixel(act, 46), dpToPixel(act, 46))
        addView(savedText)
    }

    init {
        addView(container, sizePx, sizePx)
        (container.layoutParams as? LayoutParams)?.apply {
            gravity = Gravity.CENTER
        }

        container.orientation = LinearLayout.VERTICAL
        container.background = RoundDrawable(
            dpToPixel(act, 17),
            false, ContextCompat.getColor(act, R.color.colorPrimary)
        )
        container.gravity = Gravity.CENTER

        savedText.setText(R.string.txt_saved)
        savedText.gravity = Gravity.CENTER
        savedText.setTextColor(Color.WHITE)
        savedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        savedText.setPadding(0, dpToPixel(act, 5), 0, dpToPixel(act, 1))

        animationView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        animationView.setAnimation("comic_saved.json")

        animationView.a(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Looks up the decor view again when the animation ends. If the tip is no longer
                // its child, removeView finds nothing to remove and changes nothing.
                val decorView = act.window?.decorView
                val vp = decorView as? ViewGroup
                vp?.removeView(this@SavedTipView)
            }
        })

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationView.a()
    }

    /**
     * Runs on every detach, including when show removes this tip or the window goes away, not only
     * after the animation finishes.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationView.d()
        whenFinish?.invoke()
    }

    companion object {
        /**
         * Weak, so this static field does not keep a removed tip, or the activity it was built
         * from, in memory.
         */
        private var currentTip: WeakReference<SavedTipView>? = null
        fun show(activity: Activity, finishCallback: (() -> Unit)? = null): View? {
            val decorView = activity.window?.decorView
            val vp = decorView as? ViewGroup ?: return null
            // remove an earlier tip from wherever it is shown
            currentTip?.get()?.let { view ->
                // Removing the previous tip detaches it, which runs its whenFinish once; only the
                // new tip is then shown.
                (view.parent as? ViewGroup)?.removeView(view)
            }

            val tip = SavedTipView(activity, finishCallback)
            // -1 is MATCH_PARENT for both width and height, so the tip covers the whole decor view
            // while the box stays centered.
            vp.addView(tip, -1, -1)
            currentTip = WeakReference(tip)
            return tip
        }
    }
}
