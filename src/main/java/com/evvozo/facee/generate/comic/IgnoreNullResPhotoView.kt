/*
 * Extends PhotoView with narrower zoom limits. Its onDraw reports drawing exceptions through
 * EventTracker instead of throwing them. Its setImageDrawable ignores null and scales each new
 * drawable to fit the view.
 */
package com.evvozo.facee.generate.comic

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.analytics4.EventTracker
import com.github.chrisbanes.photoview.PhotoView

class IgnoreNullResPhotoView(ctx: Context, attr: AttributeSet) : PhotoView(ctx, attr) {

    init {
        minimumScale = 0.5f
        mediumScale = 1.0f
        maximumScale = 1.75f
    }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            EventTracker.reportBitmapCrash("IgnoreNullResPhotoView bitmap onDraw crash")
        }
    }

    private var measureSize = intArrayOf(0, 0)
    var canSetScale = true

    override fun setImageDrawable(drawable: Drawable?) {
        // A null drawable leaves the current image in place.
        if (drawable == null) return
        super.setImageDrawable(drawable)


        kotlin.runCatching {
            // scale the drawable so it fits inside the view
            val targetScale = if (measuredWidth.toFloat() / measuredHeight >= drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight) {
                measuredHeight.toFloat() / drawable.intrinsicHeight
            } else {
                measuredWidth.toFloat() / drawable.intrinsicWidth
            }

            setScale(targetScale, false)
        }
    }
}
