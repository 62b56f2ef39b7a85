package com.evvozo.facee.app.splash

import android.app.Activity
import com.evvozo.facee.router.PasProxy

/**
 * The app-open ad as the app lifecycle uses it: preloaded when the app goes to the background,
 * shown through SplashAdManager when it comes back. Subscribers see none.
 */
object SplashAdHelper {

    fun shouldShowAd(adPos: Int): Boolean {
        if (PasProxy.getInstance().isPurchased()) return false
        return SplashAdManager.isAdReady(adPos)
    }

    /** Opens SplashAdActivity when the ad is ready; otherwise a load starts and onAdFailed runs. */
    fun showSplashAd(activity: Activity, adPos: Int, callback: SplashAdCallback?) {
        val ready = shouldShowAd(adPos)
        SplashAdManager.showSplashAd(activity, adPos)
        if (ready) callback?.onAdReady() else callback?.onAdFailed()
    }

    fun preloadAd(activity: Activity, adPos: Int) {
        if (PasProxy.getInstance().isPurchased()) return
        SplashAdManager.loadSplashAd(activity, adPos)
    }
}
