/*
 * Declares an ARouter provider contract for ad handling: SDK setup from the application and the
 * launcher activity, config refresh with a completion callback, and banner loading and release
 * keyed by an integer position.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.template.IProvider

interface AdsRouter : IProvider {

    companion object {
        const val ROUTER = "/ads/router"
    }

    override fun init(context: Context?)

    fun initSdkInApplication(app: Application)

    fun initSdkInLauncherActivity(activity: Activity)

    fun updateConfig(context: Context, callBack: () -> Unit)

    fun initAds(app: Application)

    fun loadBannerAds(
        context: Context,
        position: Int,
        callBack: (view: View) -> Unit,
        onAdClose: () -> Unit
    )

    fun releaseAd(position: Int)
}
