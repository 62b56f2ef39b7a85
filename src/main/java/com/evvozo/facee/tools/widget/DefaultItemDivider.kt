/*
 * Draws a divider drawable after each visible RecyclerView item and reserves the same space for
 * it. getItemOffsets and onDraw pick the same branch from orientation. Vertical lists get a strip
 * of the drawable's intrinsic height below each child, across the padded width. Any other
 * orientation gets a strip of intrinsic width right of each child, down the padded height. With no
 * divider, offsets are zero and nothing is drawn.
 */
package com.evvozo.facee.tools.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DefaultItemDivider : RecyclerView.ItemDecoration() {
    var context: Context? = null
        private set
    private var divider: Drawable? = null
    /**
     * Compared against LinearLayoutManager.VERTICAL; null counts as not vertical, so it takes the
     * horizontal path.
     */
    private var orientation: Int? = null

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    // 绘制横向 item 分割线
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts past the child's right margin: right 300, rightMargin 8 and
            // intrinsic width 2 give 308 to 310.
            val left = child.right + params.rightMargin
            val right = left + (divider?.intrinsicWidth ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }

    // 绘制纵向 item 分割线
    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Bottom 120, bottomMargin 4 and intrinsic height 1 give a strip from 124 to 125.
            val top = child.bottom + params.bottomMargin
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }

    //由于Divider也有长宽高，每一个Item需要向下或者向右偏移
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 这里很重要，相当于 divider 的状态是根据orientation 设置的
        if (orientation != LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, divider?.intrinsicWidth ?: 0, 0)
        } else {
            outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
        }
    }

    //绘制Divider
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (orientation != LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent)
        } else {
            drawVertical(c, parent)
        }
    }

}
