/*
 * Sizes a card to an exact box with the configured height-to-width ratio, fitted inside a target
 * view's measured size or the parent's spec size. The ratio comes from the RatioView styleable or
 * from setRatio, and the weakly held bounding view comes from setTarget; onMeasure reads both on
 * each pass. A ratio of -1 or NaN keeps plain CardView measuring.
 */
package com.dordeno.plugin.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import java.lang.ref.WeakReference

open class RatioCardView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    var heightOffsetTarget: View? = null
    var measureMarginLeft: Int = 0
    var measureMarginRight: Int = 0
    var measureMarginTop: Int = 0
    var measureMarginBottom: Int = 0

    // Held weakly so the card does not keep the bounding view alive; getTarget yields null once
    // that view is collected.
    private var target: WeakReference<View?> = WeakReference(null)
    // -1 means no ratio, and it is also the default when the XML attribute is absent.
    private var ratio = -1f
    private val ratioSize = intArrayOf(0, 0)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RatioView)
        ratio = ta.getFloat(R.styleable.RatioView_ratio, -1f)
        ta.recycle()
    }

    // Scales the video size to fit inside maxWidth by maxHeight, keeping its aspect. Returns -1
    // and leaves outSize untouched on any non-positive input, 1 when width-bound, 2 when
    // height-bound. Example: 360x640 in 1080x1500 gives 843x1500 and returns 2.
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
        return target.get()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != -1f && !java.lang.Float.isNaN(ratio)) {
            val v: View? = target.get()
            // Without a target, width starts at minus the horizontal margins; any non-positive
            // width falls back to the parent's width spec size.
            var w = v?.measuredWidth ?: (0 - measureMarginLeft - measureMarginRight)
            if (w <= 0) w = MeasureSpec.getSize(widthMeasureSpec)
            var h = v?.measuredHeight ?: (0 - measureMarginTop - measureMarginBottom)
            // If the offset view has not been measured yet, it is measured unspecified, and then
            // its height less its vertical padding is taken from the available height.
            heightOffsetTarget?.apply {
                if (measuredHeight <= 0) {
                    measure(0, 0)
                }
                h -= (measuredHeight - paddingTop - paddingBottom)
            }
            if (h <= 0) h = MeasureSpec.getSize(heightMeasureSpec)

            // Example: ratio 0.5625 rounds to a 360x203 model, which fits width-bound into
            // 1080x1500 as 1080x609. If w, h or the model height is non-positive, ratioSize keeps
            // the last pass's size, which is 0x0 on the first pass.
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
            post { requestLayout() }
        }
    }

    fun setTarget(target: View) {
        this.target = WeakReference(target)
        requestLayout()
    }

    fun setTargetViewAndRatio(target: View, ratio: Float) {
        this.target = WeakReference(target)
        setRatio(ratio)
    }
}
