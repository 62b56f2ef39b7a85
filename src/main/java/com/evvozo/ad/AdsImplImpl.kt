package com.evvozo.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.evvozo.facee.router.AdsRouter
import i2.AdsManager
import m.Route

/**
 * Registered under "/ads/router"; each method only forwards to AdsManager, and init does nothing.
 */
@Route(path = "/ads/router")
class AdsImplImpl : AdsRouter {
    override fun init(context: Context?) {
    }

    override fun initAds(app: Application) {
        AdsManager.initAds(app)
    }

    override fun initSdkInApplication(app: Application) {
        AdsManager.initSdkInApplication(app)
    }

    override fun initSdkInLauncherActivity(activity: Activity) {
        AdsManager.initSdkInLauncherActivity(activity)
    }

    /**
     * Arguments reach AdsManager unchanged, including both callbacks for the banner view and its
     * close.
     */
    override fun loadBannerAds(context: Context, position: Int, callBack: (View) -> Unit, onAdClose: () -> Unit) {
        AdsManager.loadBannerAds(context, position, callBack, onAdClose)
    }

    override fun releaseAd(position: Int) {
        AdsManager.releaseAd(position)
    }

    override fun updateConfig(context: Context, callBack: () -> Unit) {
        AdsManager.updateConfig(context, callBack)
    }
}
