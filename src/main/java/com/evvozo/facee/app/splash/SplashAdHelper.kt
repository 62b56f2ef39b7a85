package com.evvozo.facee.app.splash

import android.app.Activity

/**
 * The app-open ad on return from the background, through SplashAdManager: shown only when one is
 * loaded for the position, else a load is started for the next time.
 */
object SplashAdHelper {

    fun shouldShowAd(adPos: Int): Boolean = SplashAdManager.isAdReady(adPos)

    fun showSplashAd(activity: Activity, adPos: Int, callback: SplashAdCallback) {
        if (SplashAdManager.isAdReady(adPos)) {
            callback.onAdReady()
            SplashAdManager.showSplashAd(activity, adPos)
        } else {
            callback.onAdFailed()
            SplashAdManager.loadSplashAd(activity, adPos)
        }
    }

    fun preloadAd(activity: Activity, adPos: Int) {
        SplashAdManager.loadSplashAd(activity, adPos)
    }
}
