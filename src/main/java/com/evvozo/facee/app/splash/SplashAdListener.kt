/*
 * Implements the ad display callbacks for a splash ad. Clicks and pre-show events go to the
 * interface's default handling, while impression, displayed and dismissed events do nothing.
 */
package com.evvozo.facee.app.splash

import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.AdShowListener

class SplashAdListener internal constructor() : AdShowListener {
    override fun onAdClicked(infoParam: AdPositionInfoParam?) {
        super.onAdClicked(infoParam)
    }

    override fun onAdImpression(infoParam: AdPositionInfoParam?) {
    }

    override fun onAdShowBefore(infoParam: AdPositionInfoParam?) {
        super.onAdShowBefore(infoParam)
    }

    override fun onAdDisplayed(infoParam: AdPositionInfoParam?) {
    }

    override fun onAdDismissed(infoParam: AdPositionInfoParam?) {
    }

}
