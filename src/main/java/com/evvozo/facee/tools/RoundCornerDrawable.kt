/*
 * Fills a rounded rectangle or a circle in one color across the drawable's bounds. draw recomputes
 * the shape on every call, while setAlpha and setColorFilter change the one Paint that draw uses.
 */
package com.evvozo.facee.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundCornerDrawable(private val radius:Int? = null,private val circle: Boolean = false,private val color: Int = Color.WHITE) : Drawable() {

    /**
     * Created on first access by draw, setAlpha or setColorFilter, and shared by all three.
     */
    private val lazyPaint = lazy {
        Paint().apply {
            isAntiAlias = true
            color = this@RoundCornerDrawable.color
        }
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private val bounds = RectF()

    /**
     * Trims the longer side equally from both ends, so the square stays centered. For example,
     * bounds 0..200 by 0..100 give an offset of 50 and become 50..150 by 0..100.
     */
    private fun squareBounds(r: RectF) {
        if (r.width() > r.height()) {
            val offset = (r.width() - r.height()) / 2
            r.set(r.left + offset, r.top, r.right - offset, r.bottom)
        } else if (r.height() > r.width()) {
            val offset = (r.height() - r.width())  / 2
            r.set(r.left, r.top + offset, r.right, r.bottom - offset)
        }
    }

    private val paint get() = lazyPaint.value

    override fun draw(canvas: Canvas) {
        bounds.set(getBounds())
        // In circle mode the radius is the square's full side; in the other branch a null radius
        // falls back to the shorter side of the bounds.
        val px = if (circle) {
            squareBounds(bounds)
            bounds.width()
        } else {
            radius?.toFloat() ?: bounds.width().coerceAtMost(bounds.height())
        }
        canvas.drawRoundRect(bounds, px, px, paint)
    }

    override fun setAlpha(alpha: Int) {paint.alpha = alpha}

    override fun setColorFilter(colorFilter: ColorFilter?) {paint.colorFilter = colorFilter}

}
