/*
 * Measures a FrameLayout to an exact box of the configured height-to-width ratio, fitted inside a
 * bounding target view's measured size or, failing that, the parent's spec size. The ratio comes
 * from the RatioView styleable or setRatio, and the target comes from setTarget, held strongly. A
 * ratio of -1 or NaN keeps default measuring.
 */
package com.dordeno.plugin.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout

open class RatioFrameLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var measureMarginLeft: Int = 0
    var measureMarginRight: Int = 0
    var measureMarginTop: Int = 0
    var measureMarginBottom: Int = 0

    private var target: View? = null
    var heightOffsetTarget: View? = null

    private var ratio = -1f
    private val ratioSize = intArrayOf(0, 0)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RatioView)
        ratio = ta.getFloat(R.styleable.RatioView_ratio, -1f)
        ta.recycle()
    }

    // Fits the video inside maxWidth by maxHeight. Returns -1 with outSize untouched on
    // non-positive input, otherwise 1 or 2 as width or height binds.
    private fun fitToRatio(videoWidth: Int, videoHeight: Int, outSize: IntArray, maxWidth: Int, maxHeight: Int): Int {
        if (videoWidth <= 0 || videoHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return -1
        }
        val scaleToWidth = maxWidth.toFloat() / videoWidth
        val scaleToHeight = maxHeight.toFloat() / videoHeight
        return if (scaleToHeight > scaleToWidth) {
            outSize[0] = maxWidth
            outSize[1] = (scaleToWidth * videoHeight).toInt()
            1
        } else {
            outSize[0] = (scaleToHeight * videoWidth).toInt()
            outSize[1] = maxHeight
            2
        }
    }

    fun getTarget(): View? {
        return target
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != -1f && !java.lang.Float.isNaN(ratio)) {
            val v: View? = target
            // A missing target gives minus the horizontal margins, so width falls back to the
            // width spec size.
            var w = v?.measuredWidth ?: (0 - measureMarginLeft - measureMarginRight)
            if (w <= 0) w = MeasureSpec.getSize(widthMeasureSpec)
            var h = v?.measuredHeight ?: (0 - measureMarginTop - measureMarginBottom)
            // Measured unspecified when it has no height yet; its height minus its padding is
            // reserved off the available height.
            heightOffsetTarget?.apply {
                if (measuredHeight <= 0) {
                    measure(0, 0)
                }
                h -= (measuredHeight - paddingTop - paddingBottom)
            }
            // Example: 1200 available and an offset view 300 tall with 20 padding leaves h = 920.
            if (h <= 0) h = MeasureSpec.getSize(heightMeasureSpec)

            // Ratio 1.0 gives a 360x360 model, which fits height-bound into 1080x920 as 920x920.
            // Non-positive inputs leave ratioSize from the previous pass.
            fitToRatio(360, (360*ratio + 0.5f).toInt(), ratioSize, w, h)
            Log.e("ratioData", "player  ${ratioSize.contentToString()}")
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(ratioSize[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ratioSize[1], MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setRatio(ratio: Float) {
        val isChange = this.ratio != ratio
        this.ratio = ratio
        if (isChange) {
            // Layout is requested on a later loop pass, and only when the value changed, so
            // setTargetViewAndRatio with an equal ratio requests no layout for the new target.
            post { requestLayout() }
        }
    }

    fun setTarget(target: View) {
        this.target = target
        requestLayout()
    }

    fun setTargetViewAndRatio(target: View, ratio: Float) {
        this.target = target
        setRatio(ratio)
    }
}
