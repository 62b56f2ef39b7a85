/*
 * Holds a Long and, on each assignment, either finishes MainActivity or shows a toast, depending
 * on the difference from the previous value.
 */
package com.evvozo.facee.app

import com.evvozo.facee.tools.showToastRes
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class BackPressProperty(
    initialValue: Long,
    private val activity: MainActivity
) : ObservableProperty<Long>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
        // Example: old 5000 and new 6500 differ by 1500, so the activity finishes.
        if (newValue - oldValue < 2000) {
            activity.finishAfterTransition()
        } else {
            activity.applicationContext.showToastRes(R.string.txt_back_click_twice)
        }
    }
}
