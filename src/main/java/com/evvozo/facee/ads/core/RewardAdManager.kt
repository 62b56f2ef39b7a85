package com.evvozo.facee.ads.core

import android.app.Activity
import android.content.Context
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.VideoAdsListener
import com.evvozo.facee.router.PasProxy
import org.greenrobot.eventbus.EventBus
import reward.AdSuccessEvent
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * The reward ad that unlocks an ad-gated template (adFlag 1, slot 6). A template whose ad was
 * watched to its reward stays unlocked for this process; the reward posts AdSuccessEvent with
 * the template's id. Subscribers get no reward ad loaded.
 */
object RewardAdManager {

    private val rewardedTtids: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private var pendingShow = false
    private var pendingActivity: WeakReference<Activity>? = null
    private var pendingTtid = ""

    fun preloadAd(context: Context, adPosition: Int) {
        if (PasProxy.getInstance().isPurchased()) return
        AdClientManager.setAdListener(adPosition, object : VideoAdsListener {
            override fun onAdLoaded(param: AdPositionInfoParam?, isSuccess: Boolean, message: String?) {
                if (!isSuccess || !pendingShow) return
                val activity = pendingActivity?.get() ?: return
                pendingShow = false
                show(activity, adPosition, pendingTtid)
            }
        })
        AdClientManager.loadAdAsync(context.applicationContext, adPosition)
    }

    fun isAdLoaded(adPosition: Int): Boolean = AdClientManager.isAdReady(adPosition)

    fun isReady(adPosition: Int): Boolean = isAdLoaded(adPosition)

    fun isTtidRewarded(ttid: String): Boolean = rewardedTtids.contains(ttid)

    /** With true, the ad is shown as soon as a load started by showAd or preloadAd succeeds. */
    fun setPendingShow(pending: Boolean) {
        pendingShow = pending
    }

    /** Shows the ad when loaded; otherwise loads it and shows it once it arrives. */
    @JvmOverloads
    fun showAd(activity: Activity, adPosition: Int, ttid: String = "") {
        if (isAdLoaded(adPosition)) {
            show(activity, adPosition, ttid)
            return
        }
        pendingShow = true
        pendingActivity = WeakReference(activity)
        pendingTtid = ttid
        preloadAd(activity, adPosition)
    }

    private fun show(activity: Activity, adPosition: Int, ttid: String) {
        AdClientManager.showRewardAd(activity, adPosition) { _, isReward ->
            if (isReward) {
                rewardedTtids.add(ttid)
                EventBus.getDefault().post(AdSuccessEvent(ttid))
            }
        }
    }
}
