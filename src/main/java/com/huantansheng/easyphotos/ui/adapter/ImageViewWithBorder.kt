/*
 * An image view that, while selected, draws a gradient border over its own image across its whole
 * current size; with no padding to leave a gap, the border covers the image edges.
 */
package com.huantansheng.easyphotos.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.evvozo.facee.tools.GradientBorderDrawable
import com.huantansheng.easyphotos.utils.DisplayUtils

class ImageViewWithBorder(ctx: Context, attributeSet: AttributeSet) :
    AppCompatImageView(ctx, attributeSet) {

    private val border = GradientBorderDrawable(
        DisplayUtils.dpToPx(context, 50.0f), DisplayUtils.dpToPx(context, 2.5f).toInt().toFloat()
    )

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private val bounds = Rect()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) return
        bounds.set(0, 0, width, height)
        if (isSelected) {
            border.setBounds(bounds)
            border.draw(canvas)
        }
    }
}
