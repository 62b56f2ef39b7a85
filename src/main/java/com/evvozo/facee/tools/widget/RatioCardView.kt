/*
 * Measures a CardView whose height follows its width: the init block reads ratio and
 * percentHorizontal from the RatioView attributes, and onMeasure scales the width by
 * percentHorizontal and derives an exact height from ratio. Only the ratio setter reaches
 * CardView's requestLayout, because this class's own requestLayout does nothing.
 */
package com.evvozo.facee.tools.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.evvozo.facee.tools.R

/**
 * CardView with specified ratio: width / height
 */
open class RatioCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    /**
     * -1 means no ratio, and onMeasure then keeps the incoming height spec.
     */
    var ratio: Float = -1f
        set(value) {
            if (field != value) {
                field = value
                // Calls CardView's requestLayout directly because the override below is empty.
                super.requestLayout()
            }
        }

    /* scale x, generally set 1 */
    var percentHorizontal = 1f

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RatioView)
        ratio = array.getFloat(R.styleable.RatioView_ratio, ratio)
        percentHorizontal = array.getFloat(R.styleable.RatioView_percentHorizontal, percentHorizontal)
        array.recycle()
    }

    /** Queries #getRatio() and alters the dimensions of this view.  */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        var scaledWidthMeasureSpec = widthMeasureSpec
        // Only an EXACTLY width is scaled; under AT_MOST or UNSPECIFIED the width spec passes
        // through unchanged, though the height below still comes from the scaled width.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            scaledWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((width * percentHorizontal).toInt(), View.MeasureSpec.EXACTLY)
        }
        if (ratio == -1f) {
            super.onMeasure(scaledWidthMeasureSpec, heightMeasureSpec)
            return
        }
        val scaledWidth = (width * percentHorizontal).toInt()
        // Width 1000 and percentHorizontal 0.8 give scaledWidth 800; with ratio 2 the height is 400.
        val height = (scaledWidth / ratio).toInt()
        super.onMeasure(scaledWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }

    /**
     * Empty, so layout requests from children or other setters do not propagate from this view.
     */
    @SuppressLint("MissingSuperCall")
    override fun requestLayout() {}

}
