/*
 * A horizontal LinearLayout that rebuilds its children whenever the bound ViewPager2 selects a
 * page. The selected page becomes a 17x5dp white pill, and every other page a 5x5dp translucent
 * white dot. Neighbours are spaced 6dp apart. bindViewPager reads the page count once, registers
 * the callback and draws the first state. The caller should therefore bind after the adapter is
 * set, and can use getListener to unregister.
 */
package com.evvozo.facee.generate.comic.share

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.evvozo.facee.tools.dpToPx

/**
 * ViewPager2 的页面指示器：当前页显示为长条，其余页显示为圆点。
 */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Set only in bindViewPager, so later changes to the adapter's item count are not reflected.
     */
    private var pageCount = 0
    private var currentPosition = 0

    init {
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
            refreshDots()
        }
    }

    private fun refreshDots() {
        // All dots are recreated on each change. With 3 pages and page 1 selected, the row becomes
        // dot, pill, dot.
        removeAllViews()
        for (i in 0 until pageCount) {
            // The last child gets no end margin, so the centered row has no trailing gap.
            val isLast = (i == pageCount - 1)
            if (i == currentPosition) {
                addActiveDot(isLast)
            } else {
                addInactiveDot(isLast)
            }
        }
        requestLayout()
    }

    private fun addActiveDot(isLast: Boolean) {
        // The view is added first so that its layoutParams are the LinearLayout params created by
        // addView. Before adding they would be null, and the cast below needs them.
        val dot = View(context).also { addView(it) }
        val layoutParams = dot.layoutParams
        layoutParams.width = context.dpToPx(17)
        layoutParams.height = context.dpToPx(5)
        if (!isLast) {
            (layoutParams as LayoutParams).setMargins(0, 0, context.dpToPx(6), 0)
        }
        // 激活状态的背景 Drawable
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            // The radius is far larger than half of the 5dp height, so the ends are fully rounded.
            cornerRadius = 999f
        }
        dot.background = drawable
    }

    private fun addInactiveDot(isLast: Boolean) {
        val dot = View(context).also { addView(it) }
        val layoutParams = dot.layoutParams
        layoutParams.width = context.dpToPx(5)
        layoutParams.height = context.dpToPx(5)
        if (!isLast) {
            (layoutParams as LayoutParams).setMargins(0, 0, context.dpToPx(6), 0)
        }
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor("#99FFFFFF"))
            cornerRadius = 999f
        }
        dot.background = drawable
    }

    fun bindViewPager(viewPager: ViewPager2) {
        // A pager with no adapter gives 0 pages and an empty indicator.
        pageCount = viewPager.adapter?.itemCount ?: 0
        // 注册监听
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        // 模拟切换以初始化指示器
        try {
            // Jumping to page 1 and back fires onPageSelected. It also leaves the pager on page 0
            // whatever page it showed before. Exceptions are only printed.
            viewPager.setCurrentItem(1, false)
            viewPager.setCurrentItem(0, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The position is read straight from the pager and the dots are redrawn, so the indicator
        // is drawn even if no callback fired.
        currentPosition = viewPager.currentItem
        refreshDots()
    }

    fun getListener(): ViewPager2.OnPageChangeCallback = pageChangeListener
}
