/*
 * Insets its children by 2.5dp on every side and, while selected, paints a gradient border across
 * its full measured size, so the border can cover the padding ring.
 */
package com.huantansheng.easyphotos.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

import com.evvozo.facee.tools.GradientBorderDrawable
import com.huantansheng.easyphotos.utils.DisplayUtils

class AlbumScaleLayout(ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {

    private val padding = DisplayUtils.dpToPx(ctx, 2.5f).toInt()

    // the border width is the whole-pixel padding
    private val border = GradientBorderDrawable(
        DisplayUtils.dpToPx(context, 50.0f), padding.toFloat()
    )

    init {
        setPadding(padding, padding, padding, padding)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so the border lands on top of them.
        super.dispatchDraw(canvas)
        if (canvas == null) return
        if (isSelected) {
            border.setBounds(0, 0, this.measuredWidth, this.measuredHeight)
            border.draw(canvas)
        }
    }
}
