package com.evvozo.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.evvozo.facee.router.AdsRouter
import ads.manager.InterstitialAdManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdMgrImp
import com.evvozo.facee.ads.AdsManager

/**
 * Registered under "/ads/router"; each method forwards to the ad client (AdsManager,
 * AdClientManager), initAds also records the first launch that the interstitials' pure mode counts
 * from, and init does nothing.
 */
@Route(path = "/ads/router")
class AdsImplImpl : AdsRouter {
    override fun init(context: Context?) {
    }

    override fun initAds(app: Application) {
        AdsManager.initAdClient(app)
        InterstitialAdManager.recordFirstLaunch()
    }

    override fun initSdkInApplication(app: Application) {
        AdMgrImp.instance.initSdkInApplication(app)
    }

    override fun initSdkInLauncherActivity(activity: Activity) {
        AdsManager.init(activity)
    }

    /**
     * Arguments reach AdsManager unchanged, including both callbacks for the banner view and its
     * close.
     */
    override fun loadBannerAds(context: Context, position: Int, callBack: (View) -> Unit, onAdClose: () -> Unit) {
        AdsManager.loadBannerAds(context, position, callBack, onAdClose)
    }

    override fun releaseAd(position: Int) {
        AdClientManager.releasePosition(position)
    }

    override fun updateConfig(context: Context, callBack: () -> Unit) {
        AdClientManager.awaitConsent(context, callBack)
    }
}
