/*
 * Image view that sizes itself to a height/width ratio fitted inside a box: the target view's
 * measured size if set, otherwise the measure spec sizes. The ratio comes from the XML attribute
 * or setTargetViewAndRatio; if it is -1, it is taken from the drawable's intrinsic size at the
 * first draw. Changing the ratio posts a relayout, and onMeasure fits a 360-wide shape of that
 * ratio into the box and measures exactly to the result.
 */
package com.evvozo.facee.detail

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

open class RatioImageView constructor(
        context: Context,
        attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /**
     * Height divided by width; -1 means not known yet. The field starts at 1f, so the -1 default
     * set in init counts as a change.
     */
    var ratio: Float = 1f
        set(value) {
            val sameRatio = value == field
            field = value
            if (sameRatio.not()) {
                // Posted rather than called directly, so a change made inside onDraw or onMeasure
                // asks for layout after the current pass.
                post { requestLayout() }
            }
        }
    /**
     * [width, height] written by computeFitSize and read by onMeasure.
     */
    private val ratioSize: IntArray = intArrayOf(0, 0)
    private var targetView: View? = null

    /**
     * @return 按宽度拟合返回1，按高度拟合返回2，如果无效的拟合会返回-1
     */
    private fun computeFitSize(videoWidth: Int, videoHeight: Int, hw: IntArray, pw: Int, ph: Int): Int {
        // On invalid input it returns -1 and leaves hw untouched, so the previous size stays in
        // effect.
        return if (videoWidth <= 0 || videoHeight <= 0 || pw <= 0 || ph <= 0) {
            -1
        } else {
            val ratio0 = pw / videoWidth.toFloat()
            val ratio1 = ph / videoHeight.toFloat()
            // Example: a 360x640 shape in a 1080x2400 box gives ratio0 3 and ratio1 3.75, so it
            // fits by width to 1080x1920; in a 1080x1920 box the ratios are equal and it fits by
            // height, also to 1080x1920.
            if (ratio1 > ratio0) {
                // 说明是按照宽度来的
                hw[0] = pw
                hw[1] = (videoHeight * ratio0).toInt()
                1
            } else {
                hw[0] = (videoWidth * ratio1).toInt()
                hw[1] = ph
                2
            }
        }
    }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RatioView)
        ratio = attributes.getFloat(R.styleable.RatioView_ratio, -1f)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (ratio == -1f) {
            drawable?.let {
                // Example: a 400x800 drawable gives 2.0. Assigning through the setter posts a
                // relayout so the next measure uses it.
                ratio = it.intrinsicHeight.toFloat() / it.intrinsicWidth
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = targetView?.measuredWidth
        val sizeHeight = targetView?.measuredHeight
        // NaN arises when both intrinsic sizes are 0. Without a ratio, the view takes the target's
        // exact size if both sides are positive, and measures normally otherwise.
        if (ratio == -1f || ratio.isNaN()) {
            if ((sizeWidth ?: 0) > 0 && (sizeHeight ?: 0) > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(sizeWidth!!, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(sizeHeight!!, MeasureSpec.EXACTLY))
                return;
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return;
            }
        }

        // The target's size wins over the spec size, and the spec size is used whatever its mode.
        val measureWidth = sizeWidth ?: MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = sizeHeight ?: MeasureSpec.getSize(heightMeasureSpec)
        // Example: ratio 1.5 gives height (540 + 0.5) truncated to 540, so a 360x540 shape.
        computeFitSize(360,
                (360 * ratio + 0.5f).toInt(),
                ratioSize,
                measureWidth,
                measureHeight)

        Log.e("ratioData", "player  ${ratioSize.contentToString()}")
        // If computeFitSize returned -1 (for example, a zero-sized box), this uses whatever
        // ratioSize last held, which is 0x0 before any valid fit.
        super.onMeasure(MeasureSpec.makeMeasureSpec(ratioSize[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ratioSize[1], MeasureSpec.EXACTLY))
    }

    /**
     * The target is stored before the ratio so the relayout posted by the setter measures against
     * it; if the ratio is unchanged, no relayout is posted.
     */
    fun setTargetViewAndRatio(target : View ,ratioFl :Float){
        targetView = target
        ratio = ratioFl
    }
}
