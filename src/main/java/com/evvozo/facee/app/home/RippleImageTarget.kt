/*
 * Glide image target that runs each loaded drawable through RippleLayout.imageRipple before
 * putting it into the wrapped ImageView.
 */
package com.evvozo.facee.app.home

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.velnonex.rippledrawable.RippleLayout
import com.bumptech.glide.request.target.ImageViewTarget

/**
 * Holds its own ImageView reference so setResource can set the drawable directly.
 */
class RippleImageTarget(private val imageView: ImageView) : ImageViewTarget<Drawable>(imageView) {
    /**
     * Non-null drawables pass through RippleLayout.imageRipple first; null clears the image.
     */
    override fun setResource(resource: Drawable?) {
        val ripple = if (resource != null) {
            RippleLayout.imageRipple(resource)
        } else resource
        imageView.setImageDrawable(ripple)
    }
}
