/*
 * Runs the shared setup for each activity: registering it with ActivityManager and styling the
 * system bars.
 */
package com.evvozo.facee.common.base

import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.evvozo.facee.common.R
import com.evvozo.facee.common.manager.ActivityManager

/**
 * activity helper类
 */
class BaseActivityHelper<VB : ViewDataBinding>(private val activity: BaseActivity<VB>) {

    /**
     * bindToActivityManager
     */
    fun bindToActivityManager() {
        ActivityManager.bind(activity);
    }

    //  init ImmersionBar
    fun initImmersionBar() = ImmersionBar.with(activity).run {
        // Both bars get the primary color with dark icons, and fitsSystemWindows pads the content
        // clear of them. None of this applies until init() is called.
        statusBarColor(R.color.colorPrimary)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.colorPrimary)
            .navigationBarDarkIcon(true)
            .init()
    }
}
