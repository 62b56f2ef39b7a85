/*
 * Draws a rounded-rectangle outline whose stroke is painted with a linear gradient spanning the
 * drawable's bounds. onBoundsChange rebuilds the Paint whenever the bounds differ from the last
 * ones seen, so the gradient's end point follows the current size. draw insets the rectangle by
 * half the stroke so the whole stroke stays inside the bounds.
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

class GradientBorderDrawable(private val radius: Float, private val strokeWidth: Float) : Drawable() {

  private var paint: Paint = createPaint()
  private var lastBounds: Rect? = null

  override fun draw(canvas: Canvas) {
    // Example: with bounds 0..100 and strokeWidth 4, the path runs at 2..98, so the 4 px stroke
    // covers exactly 0..100.
    val left = bounds.left + strokeWidth / 2
    val top = bounds.top + strokeWidth / 2
    val right = bounds.right - strokeWidth / 2
    val bottom = bounds.bottom - strokeWidth / 2
    canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
  }

  /**
   * Alpha and colour filters are ignored, and opacity is reported as translucent regardless.
   */
  override fun setAlpha(alpha: Int) { }

  override fun setColorFilter(colorFilter: ColorFilter?) { }

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    // Rect equality compares coordinates. lastBounds keeps its own copy, so later changes to the
    // passed Rect can't affect this check.
    if (lastBounds != bounds) {
      paint = createPaint()
    }
    lastBounds = Rect(bounds)
  }

  private fun createPaint(): Paint {
    val paint = Paint()
    paint.isAntiAlias = true
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = strokeWidth
    // The gradient spans from the origin to bounds.right/bottom as they are when this Paint is
    // built. Both colour stops are equal, so the stroke renders as one colour.
    paint.shader = LinearGradient(
      0f, 0f, bounds.right.toFloat(), bounds.bottom.toFloat(),
      intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")),
      floatArrayOf(0f, 1f),
      Shader.TileMode.CLAMP
    )
    return paint
  }

}
