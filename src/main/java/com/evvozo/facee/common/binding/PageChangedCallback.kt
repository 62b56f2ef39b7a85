/*
 * Forwards ViewPager2 page selections to the listener, which must be assigned before the first
 * selection arrives.
 */
package com.evvozo.facee.common.binding

import androidx.viewpager2.widget.ViewPager2

class PageChangedCallback : ViewPager2.OnPageChangeCallback() {

    lateinit var listener: PageChangeListener

    override fun onPageSelected(position: Int) {
        listener.onPageSelected(position)
    }

}
