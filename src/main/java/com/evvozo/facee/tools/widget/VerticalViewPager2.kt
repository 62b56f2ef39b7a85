/*
 * Turns the horizontal ViewPager into a vertical one. Touch coordinates are swapped and rescaled
 * between the axes before the parent handles them, and a page transformer cancels the horizontal
 * slide and moves pages vertically instead.
 */
package com.evvozo.facee.tools.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

open class VerticalViewPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    init {
        initPager()
    }

    private fun initPager() {
        setPageTransformer(true, SlidePageTransformer())
        setOverScrollMode(View.OVER_SCROLL_NEVER)
    }

    private fun swapAxes(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        // The event is changed in place. For example, in a 1000x2000 view a touch at (100, 500)
        // becomes (250, 200).
        ev.setLocation(ev.y/height*width, ev.x/width * height)
        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val swappedEvent = swapAxes(ev)
        val result = super.onInterceptTouchEvent(swappedEvent)
        // swap back so the caller sees the original coordinates
        swapAxes(swappedEvent)
        return result
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(swapAxes(ev))
    }

    private class SlidePageTransformer: ViewPager.PageTransformer {

        private val minScale = 0.9f

        override fun transformPage(view: View, position: Float) {
            // only pages within one page of the current one are moved
            if (position >= -1 && position <= 1) {

                // Cancels the horizontal offset the pager gives a page at this position.
                val translationX = view.width * -position
                view.setTranslationX(translationX)

                // Moves the page by its own height per unit of offset, so position 1 sits one full
                // page below.
                val translationY = position * view.height
                view.setTranslationY(translationY)
            }
        }

    }
}
