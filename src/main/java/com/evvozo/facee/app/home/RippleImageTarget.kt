package com.evvozo.facee.app.home

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.velnonex.rippledrawable.RippleLayout
import u0.f_2

class RippleImageTarget(private val imageView: ImageView) : f_2<Drawable>(imageView) {
    /**
     * Non-null drawables pass through RippleLayout.g first; null clears the image.
     */
    override fun p(resource: Drawable?) {
        val ripple = if (resource != null) {
            RippleLayout.g(resource)
        } else resource
        imageView.setImageDrawable(ripple)
    }
}
