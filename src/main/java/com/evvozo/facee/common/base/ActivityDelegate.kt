/*
 * Applies shared setup to one BaseActivity, registering it with ActivityManager and styling its
 * system bars through ImmersionBar. Nothing runs at construction; each step runs only when its
 * method is called.
 */
package com.evvozo.facee.common.base

import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.evvozo.facee.common.R
import com.evvozo.facee.common.manager.ActivityManager

class ActivityDelegate<VB : ViewDataBinding>(private val activity:BaseActivity<VB>) {
    /*将Activity添加到Activity管理器中*/
    fun addToStack() = ActivityManager.bind(activity)

    /*初始化状态栏与导航栏样式*/
    fun initStatusBar() {
        // The builder calls only record settings; the final init() applies them, and
        // fitsSystemWindows(true) keeps layout content from drawing under the status bar.
        ImmersionBar.with(activity)
            .statusBarColor(R.color.colorPrimary)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.colorPrimary)
            .navigationBarDarkIcon(true)
            .init()
    }

}
