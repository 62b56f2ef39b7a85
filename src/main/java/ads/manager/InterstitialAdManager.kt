/*
 * Coordinates full-screen ads per position. loadAd registers a listener and starts a load. showAd
 * either shows the ad at once or parks a WaitShowListener, which the load-success callback
 * notifies. A dismissed ad releases its position. shouldShowAd consumes a one-shot mark that
 * loadAd set, and can veto it during a quiet period after first install whose length comes from
 * remote config. recordFirstLaunch must run before that check for the quiet period to apply,
 * because firstLaunch starts false.
 */
package ads.manager

import android.app.Activity
import android.content.Context
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.MmkvUtils
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.InterstitialAdsListener
import com.dordeno.jallarix.ads.utils.VivaAdLog
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import remote.AppConfigFetcher

object InterstitialAdManager {
    /**
     * True only in a process where recordFirstLaunch found no earlier start flag.
     */
    private var firstLaunch: Boolean = false
    /**
     * Holds positions loaded since the last shouldShowAd call for them. A position loaded twice is
     * listed twice, and one call removes one entry.
     */
    private val shownPositions = ArrayList<Int>()
    /**
     * Holds at most one waiting listener per position; a newer showAd replaces the older one.
     */
    private val listenerMap = ConcurrentHashMap<Int, WaitShowListener>()

    /**
     * Example: with ad_pure_mode_time = 5, the window is 60*1000*5 = 300000 ms after the stored
     * first start time. A missing config or key, or any exception while reading it, gives false.
     */
    private fun isPureModeActive(): Boolean {
        if (!firstLaunch) return false
        return try {
            val responseData = AppConfigFetcher.getConfig()
            val featureList = responseData?.data?.efficacyList
            if (featureList != null && featureList.has("ad_pure_mode_time")) {
                val minutes = featureList["ad_pure_mode_time"].asInt
                val firstStartTime = MmkvUtils.getLong("interstitial_ad_app_first_start_time")
                System.currentTimeMillis() - firstStartTime <= 60 * 1000 * minutes
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    fun showAd(act: Activity?, adPosition: Int, waitShowListener: WaitShowListener) {
        if (act == null) {
            return
        }
        if (PasProxy.getInstance().isPurchased()) {
            return
        }
        // When ready, the ad is shown now and any listener still waiting for this position is
        // dropped. Otherwise the listener waits for a successful load; onReady itself shows
        // nothing.
        if (AdClientManager.isAdReady(adPosition)) {
            showAdNow(act, adPosition)
            listenerMap.remove(adPosition)
        } else {
            listenerMap[adPosition] = waitShowListener
        }
    }

    fun showAdNow(act: Activity?, adPosition: Int) {
        if (act == null) {
            return
        }
        if (PasProxy.getInstance().isPurchased()) {
            return
        }
        AdClientManager.showAd(act, adPosition)
    }

    private fun dismissAd(adPosition: Int) {
        val clientManager = AdClientManager
        clientManager.releasePosition(adPosition)
    }

    fun removeListener(adPosition: Int) {
        listenerMap.remove(adPosition)
    }

    fun loadAd(ctx: Context, adPosition: Int) {
        if (PasProxy.getInstance().isPurchased()) {
            return
        }
        VivaAdLog.setCanOutputLog(true)
        val clientManager = AdClientManager
        clientManager.setAdListener(adPosition, object : InterstitialAdsListener {
            override fun onAdLoaded(
                adPositionInfoParam: AdPositionInfoParam?,
                isSuccess: Boolean,
                message: String?
            ) {
                if (isSuccess) {
                    // The listener is notified but not removed, so it stays mapped until showAd
                    // finds a ready ad or removeListener clears it.
                    listenerMap[adPosition]?.onReady()
                }
            }

            override fun onAdStartLoad(adPositionInfoParam: AdPositionInfoParam?) {
            }

            override fun onAdClicked(adPositionInfoParam: AdPositionInfoParam?) {
            }

            override fun onAdDisplay(adPositionInfoParam: AdPositionInfoParam?) {

            }

            override fun onAdDismiss(adPositionInfoParam: AdPositionInfoParam?) {
                adPositionInfoParam?.let {
                    // Releases the position reported by the callback, not the captured adPosition.
                    dismissAd(it.position)
                }
            }
        })
        // The position is recorded before the async load starts, whether or not the load later
        // succeeds.
        shownPositions.add(adPosition)
        clientManager.loadAdAsync(
            ctx.applicationContext,
            adPosition
        )
    }

    /**
     * Reports whether the position was loaded and consumes one mark either way. Example: after
     * loadAd(7), the first call gives true (false during the quiet period) and the second gives
     * false.
     */
    fun shouldShowAd(adPosition: Int): Boolean {
        val contains = shownPositions.contains(adPosition)
        shownPositions.remove(adPosition)

        if (contains && isPureModeActive()) return false
        return contains
    }

    fun recordFirstLaunch() {
        if (MmkvUtils.getBoolean("interstitial_ad_app_first_has_started")) {
            firstLaunch = false
            return
        }
        // First run: stores the flag and the timestamp that isPureModeActive measures from.
        firstLaunch = true
        MmkvUtils.putBoolean("interstitial_ad_app_first_has_started", true)
        MmkvUtils.putLong("interstitial_ad_app_first_start_time", System.currentTimeMillis())
    }

    interface WaitShowListener {
        fun onReady()
    }

}
