package com.evvozo.facee.app.splash

/**
 * Outcome of SplashAdHelper.showSplashAd.
 */
interface SplashAdCallback {
    fun onAdReady()

    fun onAdFailed()

    fun onAdFinished()
}
