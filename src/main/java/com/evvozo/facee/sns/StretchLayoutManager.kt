/*
 * Places a row of children across a width of r0() minus i0() and f0(), with even gaps when they
 * fit and equal slots when they do not. Children get params of width -1 and height -2, which are
 * MATCH_PARENT and WRAP_CONTENT.
 */
package com.evvozo.facee.sns

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StretchLayoutManager(ctx: Context) : LinearLayoutManager(ctx) {
    /**
     * Holds the r0() value from the previous pass; any change makes every child request a new
     * layout.
     */
    private var lastHeight = 0
    override fun E(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(-1, -2)
    }

    override fun a1(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        val needSizeChanged = lastHeight != r0()
        lastHeight = r0()
        x(recycler)
        val count = Z()
        if (count > 0) {
            var childViewMeasuredWidthSum = 0
            var i = 0
            while (i < count) {
                val view = recycler.o(i)
                e(view)
                if (needSizeChanged) {
                    view.requestLayout()
                }
                D0(view, 0, 0)
                childViewMeasuredWidthSum += T(view)
                ++i
            }
            val totalWidth = r0() - i0() - f0()
            // For example, a total of 1000 with four children of width 200 gives a margin of 50,
            // so the lefts sit at 25, 275, 525 and 775 past i0().
            val margin = (totalWidth - childViewMeasuredWidthSum) / count
            val marginIndex = totalWidth / count
            var currLeft = i0()
            i = 0
            while (i < count) {
                val view = J(i)
                if (view != null) {
                    val height = (X()) - S(view)
                    val width = T(view)
                    // With no spare room (margin 0 or less), each child is squeezed into slot i of
                    // width totalWidth / count; for example, 600 across four children gives slots
                    // of 150.
                    if (margin > 0) {
                        C0(
                            view,
                            currLeft + margin / 2,
                            height / 2,
                            currLeft + margin / 2 + width,
                            height / 2 + S(view)
                        )
                        currLeft += (width + margin)
                    } else {
                        C0(
                            view,
                            i0() + (i * marginIndex),
                            height / 2,
                            i0() + ((i + 1) * marginIndex),
                            height / 2 + S(view)
                        )
                    }
                }
                ++i
            }
        }
    }
}
