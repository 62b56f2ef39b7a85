/*
 * Loads an ad for one fixed position into an optional container, and removes it again. load
 * registers a listener with AdClientManager and then starts an async load. On success the listener
 * fetches the view for the same position and attaches it. destroy releases the position and
 * empties the container, so it is the counterpart of load.
 */
package ads.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.AppLogger
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.ViewAdsListener

class BannerAdContainer(
    private val rootView: ViewGroup?,
    private val adPosition: Int,
    private val heightPx: Int = -1,
) {
    fun load(ctx: Context) {
        // Purchased users get nothing: no listener is registered and no load is started.
        if (PasProxy.getInstance().isPurchased()) {
            return
        }
        val clientManager = AdClientManager
        // The listener is registered before loadAdAsync is called, so the callback for this
        // position is in place when loading begins.
        clientManager.setAdListener(adPosition, object : ViewAdsListener {
            override fun onAdLoaded(
                adPositionInfoParam: AdPositionInfoParam?,
                isSuccess: Boolean,
                message: String?
            ) {
                AppLogger.log(
                    "onAdLoaded success="
                            + isSuccess + ",message=" + message
                )
                if (isSuccess) {
                    val adView = clientManager.getAdView(adPosition)
                    if (adView != null) {
                        // The values -1, -1 are MATCH_PARENT for width and height, so the ad fills
                        // the container.
                        rootView?.addView(adView, -1, -1)
                        rootView?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onAdStartLoad(adPositionInfoParam: AdPositionInfoParam?) {

            }

            override fun onAdClicked(adPositionInfoParam: AdPositionInfoParam?) {

            }

        })
        clientManager.loadAdAsync(ctx, adPosition)
    }

    fun destroy() {
        val clientManager = AdClientManager
        clientManager.releasePosition(adPosition)
        // This removes the ad view together with any other children of the container.
        rootView?.removeAllViews()
    }
}
