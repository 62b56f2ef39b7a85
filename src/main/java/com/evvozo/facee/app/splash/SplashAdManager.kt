/*
 * Loads and shows splash ads for an ad position, and turns the ad SDK's dismiss callback into a
 * SplashAdCloseEvent on the EventBus. One shared listener is attached to a position before each
 * load, and only its dismiss callback acts. showSplashAd opens SplashAdActivity when the position
 * is ready; otherwise it only starts a load, so a later call is needed to display anything.
 */
package com.evvozo.facee.app.splash

import android.app.Activity
import android.content.Intent
import com.evvozo.ad.model.SplashAdCloseEvent
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.SplashAdsListener
import org.greenrobot.eventbus.EventBus

object SplashAdManager {
    private val adListener: SplashAdsListener = object : SplashAdsListener {
        override fun onAdStartLoad(param: AdPositionInfoParam) {

        }

        override fun onAdLoaded(
            param: AdPositionInfoParam,
            isAdLoadSuccess: Boolean,
            message: String
        ) {

        }

        override fun onAdDisplay(param: AdPositionInfoParam) {

        }

        override fun onAdDismiss(param: AdPositionInfoParam) {
            // Any registered subscriber, such as SplashAdActivity, receives this and reacts to the
            // ad closing.
            EventBus.getDefault().post(SplashAdCloseEvent())
        }
    }

    fun isAdReady(adPos: Int): Boolean {
        return AdClientManager.isAdReady(adPos)
    }

    /**
     *  adPos为Ads平台对应的posId
     */
    fun loadSplashAd(context: Activity, adPos: Int) {
        // A position that is already ready returns early, without reattaching the listener or
        // loading again.
        if (AdClientManager.isAdReady(adPos)) {
            return
        }
        AdClientManager.setAdListener(adPos, adListener)
        AdClientManager
            .loadAdAsync(context.applicationContext, adPos)
    }

    /**
     *  adPos为Ads平台对应的posId
     */
    fun showSplashAd(context: Activity, adPos: Int) {
        if (AdClientManager.isAdReady(adPos)) {
            val intent = Intent(context, SplashAdActivity::class.java)
            // Starting from the caller Activity means no new-task flag is required.
            context.startActivity(intent)
        } else {
            // When the ad is not ready, this attaches the listener and starts a background load,
            // and nothing is shown on this call.
            AdClientManager
                .setAdListener(adPos, adListener)
            AdClientManager.loadAdAsync(context.applicationContext, adPos)
        }
    }
}
