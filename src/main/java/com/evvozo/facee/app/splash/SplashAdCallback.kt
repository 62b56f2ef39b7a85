package com.evvozo.facee.app.splash

/** What became of a request to show the app-open ad. */
interface SplashAdCallback {
    fun onAdFinished()

    fun onAdFailed()

    fun onAdReady()
}
