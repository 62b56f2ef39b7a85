/*
 * Delegated Long property whose every assignment is compared with the previous value, finishing
 * the activity when the difference is under 2000 and otherwise showing a toast.
 */
package com.evvozo.facee.app

import com.evvozo.facee.tools.ToastUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BackPressObserver(initialValue: Long, private val activity: MainActivity) : ObservableProperty<Long>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
        val timeSinceFirstClick = newValue - oldValue

        // Example: old 1000 and new 2500 give 1500, so the activity finishes; new 4000 gives 3000
        // and only toasts.
        if (timeSinceFirstClick < 2000) {
            activity.finishAfterTransition() // Finish the activity
        } else {
            val appContext = activity.applicationContext
            ToastUtils.showToast(appContext, R.string.txt_back_click_twice) // Show toast asking to tap twice
        }
    }
}
