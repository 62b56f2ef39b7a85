/*
 * Fills its bounds with one anti-aliased colour, either as a rounded rectangle or, in circle mode,
 * as the centred square of the bounds rounded by its own width. The paint is created lazily, and
 * alpha and colour filter calls are forwarded to it. The reused RectF is reset from the current
 * bounds on every draw.
 */
package com.evvozo.facee.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.min

class RoundedDrawable(
    private val radius: Int? = null,
    private val circle: Boolean = false,
    private val color: Int = Color.WHITE
) : Drawable() {
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = this@RoundedDrawable.color
        }
    }

    /**
     * This RectF is reused across draws and overwritten at the start of each one.
     */
    private val bounds = RectF()

    override fun draw(canvas: Canvas) {
        bounds.set(getBounds())

        // For example, 100x60 bounds in circle mode are cut to the centred 60x60 square and drawn
        // with radius 60. With no circle and no radius, the radius is the shorter side, which is
        // also 60 for 100x60.
        val r = if (circle) {
            makeSquare(bounds)
            bounds.width()
        } else {
            radius?.toFloat()
                ?: min(bounds.width(), bounds.height())
        }

        canvas.drawRoundRect(bounds, r, r, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    private fun makeSquare(rect: RectF) {
        if (rect.width() > rect.height()) {
            // The longer side is trimmed by the same amount at both ends so the square stays
            // centred, and equal sides are left unchanged.
            val inset = (rect.width() - rect.height()) / 2
            rect.set(rect.left + inset, rect.top, rect.right - inset, rect.bottom)
        } else if (rect.height() > rect.width()) {
            val inset = (rect.height() - rect.width()) / 2
            rect.set(rect.left, rect.top + inset, rect.right, rect.bottom - inset)
        }
    }
}
