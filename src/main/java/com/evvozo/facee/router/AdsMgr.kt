/*
 * Hands each ads call to the AdsRouter service found through findService, which is looked up on
 * first use. One shared instance is kept in the companion.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View

/**
 * Forwards to the ads implementation registered for /ads/router.
 */
class AdsMgr : AdsRouter {

    companion object {
        /**
         * Both router and getInstance return the same lazily built AdsMgr.
         */
        @JvmStatic
        val router by lazy { AdsMgr() }

        @JvmStatic
        fun getInstance() = router
    }

    /**
     * Resolved on the first forwarded call, not when AdsMgr is constructed.
     */
    private val real by lazy { findService(AdsRouter::class) }

    /**
     * Left empty, so init neither reaches the service nor triggers its lookup.
     */
    override fun init(context: Context?) {
    }

    override fun initSdkInApplication(app: Application) {
        real.initSdkInApplication(app)
    }

    override fun initSdkInLauncherActivity(activity: Activity) {
        real.initSdkInLauncherActivity(activity)
    }

    override fun updateConfig(context: Context, callBack: () -> Unit) {
        real.updateConfig(context, callBack)
    }

    override fun initAds(app: Application) {
        real.initAds(app)
    }

    override fun loadBannerAds(
        context: Context,
        position: Int,
        callBack: (view: View) -> Unit,
        onAdClose: () -> Unit
    ) {
        real.loadBannerAds(context, position, callBack, onAdClose)
    }

    override fun releaseAd(position: Int) {
        real.releaseAd(position)
    }
}
