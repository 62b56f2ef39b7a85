/*
 * Configures window chrome for a BaseActivity. One call registers the activity with
 * ActivityTracker, and the other styles the status and navigation bars through ImmersionBar.
 */
package com.evvozo.facee.common.base

import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.evvozo.facee.common.R
import com.evvozo.facee.common.manager.ActivityTracker

class StatusBarHelper<VB : ViewDataBinding>(private val activity: BaseActivity<VB>) {

    fun setupStatusBar() {
        ActivityTracker.register(activity)
    }

    fun setupImmersionBar() {
        // Both bars take colorPrimary with dark icons, and fitsSystemWindows keeps content from
        // being drawn beneath the status bar.
        ImmersionBar.with(activity)
            .statusBarColor(R.color.colorPrimary)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.colorPrimary)
            .navigationBarDarkIcon(true)
            .init()
    }
}
