/*
 * Vertical pager that passes page events to many listeners. It installs one OnPageChangeListener
 * that forwards each callback, in registration order, to the registered list. It also reports a
 * selection for a first page of 0: on the first setCurrentItem call with item 0, it posts a
 * synthetic onPageSelected(0) to the same listeners.
 */
package com.evvozo.facee.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.widget.VerticalViewPager2

@SuppressLint("ViewConstructor")
class TemplateViewPager(ctx: Context, attributeSet: AttributeSet) : VerticalViewPager2(ctx, attributeSet) {

    private val pageListeners: MutableList<ViewPager.OnPageChangeListener> = mutableListOf()

    init {
        // The only direct listener; others should go through registerPageListener.
        setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                pageListeners.forEach {
                    it.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                pageListeners.forEach {
                    it.onPageScrollStateChanged(state)
                }
            }

            override fun onPageSelected(position: Int) {
                pageListeners.forEach {
                    it.onPageSelected(position)
                }
            }

        })
    }

    /**
     * Set to true after the first setCurrentItem whatever the item, so the synthetic event fires
     * at most once per instance.
     */
    private var hasSelectedInitial: Boolean = false


    private fun notifyPageSelected(position: Int) {
        pageListeners.forEach {
            it.onPageSelected(position)
        }
        AppLogger.log("triggerOnPageSelect  $position ")
    }

    fun registerPageListener(listener: ViewPager.OnPageChangeListener) {
        // Duplicates are allowed and are each called; there is no way to unregister.
        pageListeners.add(listener)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
        if (!hasSelectedInitial && item == 0) {
            // Example: a first setCurrentItem(0) gives listeners onPageSelected(0) once; if the
            // first call is setCurrentItem(2), a later setCurrentItem(0) adds nothing. Posting
            // lets listeners registered later in the same frame still receive it.
            post { notifyPageSelected(item) }
        }
        hasSelectedInitial = true
    }

}
