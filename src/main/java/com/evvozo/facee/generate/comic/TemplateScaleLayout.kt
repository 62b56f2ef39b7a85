/*
 * Frame that holds one child, sizes itself to a fixed width-to-height ratio and marks selection:
 * when selected the child shows at full size with a gradient ring drawn over it, and when
 * unselected the child shrinks to 85%.
 */
package com.evvozo.facee.generate.comic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.evvozo.facee.tools.GradientRingDrawable
import com.evvozo.facee.tools.dpToPxFloat

internal class TemplateScaleLayout(ctx: Context, attributeSet: AttributeSet) :
    FrameLayout(ctx, attributeSet) {

    private val widthRatio = 0.7121212f

    private val unselectedScale = 0.85f

    private val border = GradientRingDrawable(
        context.dpToPxFloat(4f),
        context.dpToPxFloat(3f)
    )

    private val bounds = Rect()

    private val child: View?
        get() = getChildAt(0)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas ?: return
        // Drawn after the children so the ring sits above them; the Rect is reused so no
        // allocation happens per frame.
        if (isSelected) {
            bounds.set(0, 0, width, height)
            border.bounds = bounds
            border.draw(canvas)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only children from inflation are checked; child always refers to the first one.
        if (childCount > 1) {
            throw IllegalStateException("can only hold one child")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width comes only from height: a 100px height gives an exact 71px width, with the
        // fraction truncated; the parent's width spec is ignored.
        val newWidthSpec =
            View.MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(heightMeasureSpec) * widthRatio).toInt(),
                MeasureSpec.EXACTLY
            )
        super.onMeasure(newWidthSpec, heightMeasureSpec)
    }

    override fun setSelected(selected: Boolean) {
        if (selected) {
            child?.scaleX = 1f
            child?.scaleY = 1f
        } else {
            child?.scaleX = unselectedScale
            child?.scaleY = unselectedScale
        }
        super.setSelected(selected)
    }
}
