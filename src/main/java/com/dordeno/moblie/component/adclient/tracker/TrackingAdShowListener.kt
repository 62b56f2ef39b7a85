/*
 * Wraps an AdShowListener so that impressions and dismissals are sent as show and close events
 * before they are passed on; displays pass straight through. Each event carries the ad type
 * resolved from the fixed position, and the delegate is still called when the tracker is null.
 */
package com.dordeno.moblie.component.adclient.tracker

import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.AdShowListener

class TrackingAdShowListener(private val delegate: AdShowListener?,
                             private val tracker: AdEventTracker?,
                             private val from: String?,
                             private val position: Int) : AdShowListener {

    /**
     * Passes a display on to the delegate.
     */
    override fun onAdDisplayed(model: AdPositionInfoParam?) {
        delegate?.onAdDisplayed(model)
    }

    /**
     * Tracks the show event, then passes the impression on to the delegate.
     */
    override fun onAdImpression(model: AdPositionInfoParam?) {
        tracker?.run {
            val adType = AdParamMgr.getAdType(position)
            val params = HashMap<String, String>()
            params["display_type"] = adType.toString()
            params["placement"] = position.toString()
            // A missing source is sent as an empty string rather than left out.
            params["from"] = from ?: ""
            // Without a model, the platform and response id are left out of the event.
            if (model != null) {
                params["platform"] = model.providerOrder.toString()
                params["response_ad_id"] = model.adResponseId ?: ""
            }
            trackEvent("Middle_Ad_show", params)
        }
        delegate?.onAdImpression(model)
    }

    override fun onAdDismissed(model: AdPositionInfoParam?) {
        tracker?.run {
            val adType = AdParamMgr.getAdType(position)
            val params = HashMap<String, String>()
            params["display_type"] = adType.toString()
            params["placement"] = position.toString()

            if (model != null) {
                params["platform"] = model.providerOrder.toString()
                params["response_ad_id"] = model.adResponseId ?: ""
                // Milliseconds the ad was on screen: an ad shown at 1000 and dismissed at 6000
                // gives "5000".
                params["show_time_period"] = (System.currentTimeMillis() - model.adShowTimeMillis).toString()
            }
            trackEvent("Middle_Ad_close", params)
        }
        delegate?.onAdDismissed(model)
    }

}
