/*
 * Registers a BaseActivity with ActivityManager and styles its status and navigation bars through
 * ImmersionBar.
 */
package com.evvozo.facee.common.base

import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.evvozo.facee.common.R
import com.evvozo.facee.common.manager.ActivityManager

class ActivityHelper<VB : ViewDataBinding>(private val activity: BaseActivity<VB>) {

    fun addToManager() {
        ActivityManager.bind(activity)
    }

    fun applyStatusBar() {
        val colorPrimary = R.color.colorPrimary
        // Both bars share one color resource and ask for dark icons and font; init() applies
        // everything chained before it.
        ImmersionBar.with(activity)
            .statusBarColor(colorPrimary)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .navigationBarColor(colorPrimary)
            .navigationBarDarkIcon(true)
            .init()
    }

}
