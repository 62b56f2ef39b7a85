/*
 * Draws a rounded-rectangle stroke inside its bounds, painted with a LinearGradient that runs from
 * the top-left corner to the bounds' bottom-right. The gradient's end point is fixed when the
 * Paint is created, so onBoundsChange rebuilds the Paint whenever the bounds differ from the last
 * ones seen. The drawable reports TRANSLUCENT because only the stroke is painted and the area
 * inside it stays transparent.
 */
package com.evvozo.facee.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

class GradientRingDrawable(val radius: Float, val strokeWidth: Float) : Drawable() {
    /**
     * The first paint is built while the bounds are still empty, so the gradient ends at the
     * origin until the first bounds change.
     */
    private var paint: Paint = createPaint()
    /**
     * Null at first, so the first onBoundsChange always rebuilds the paint.
     */
    private var lastBounds: Rect? = null

    private fun createPaint(): Paint {
        return Paint().apply {
            this.isAntiAlias = true
            this.style = Paint.Style.STROKE
            this.strokeWidth = this@GradientRingDrawable.strokeWidth
            this.shader = LinearGradient(
                0f,
                0f,
                getBounds().right.toFloat(),
                getBounds().bottom.toFloat(),
                intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
        }
    }

    override fun draw(canvas: Canvas) {
        // inset by half the stroke so the ring stays inside the bounds
        val halfStroke = this.strokeWidth / 2
        // Example: bounds 0,0,100,100 with strokeWidth 4 give a path from 2 to 98; the stroke
        // spreads 2 on each side, so it reaches exactly 0 and 100.
        canvas.drawRoundRect(bounds.left + halfStroke, bounds.top + halfStroke, bounds.right - halfStroke, bounds.bottom - halfStroke, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        if (this.lastBounds != bounds) {
            this.paint = createPaint()
        }
        // Stores a copy, since comparing against the caller's Rect object would miss later changes
        // made to that same object.
        this.lastBounds = Rect(bounds)
    }
}
