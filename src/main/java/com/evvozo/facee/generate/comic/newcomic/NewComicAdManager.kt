/*
 * Runs one interstitial ad slot and one banner slot for the comic flow. showAdOnActivity loads the
 * interstitial, shows it when allowed, and starts a 10-second timer whose task closes the ad
 * screen through the router. The timer fields are shared singleton state, so each new show
 * replaces any pending close.
 */
package com.evvozo.facee.generate.comic.newcomic

import ads.manager.BannerAdContainer
import ads.manager.InterstitialAdManager
import ads.manager.TemplateTrackUtil
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.evvozo.facee.router.AppRouterMgr
import com.dordeno.moblie.component.adclient.AdClientManager
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

object NewComicAdManager {

    /**
     * Set by scheduleTimer and cleared only by cancelTimer; a cancelled java.util.Timer cannot
     * take new tasks, so it is dropped and rebuilt.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private fun scheduleTimer() {
        // cancelTimer clears both fields, so the checks below always create a fresh Timer and
        // task; a second show within 10 s drops the earlier close.
        cancelTimer()
        if (timer == null) {
            timer = Timer()
        }
        if (timerTask == null) {
            timerTask = FinishAdTask()
        }
        timer!!.schedule(timerTask, 10 * 1000L)
    }

    private fun cancelTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }

    private class FinishAdTask : TimerTask() {
        override fun run() {
            // Runs on the Timer's own background thread, not the UI thread.
            AppRouterMgr.getInstance().finishGoogleAdActivity()
        }
    }

    fun showAd() {
        val removeIndex = 5
        InterstitialAdManager.removeListener(removeIndex)
    }

    fun clearAdContainer(containerView: ViewGroup?) {
        try {
            // Failures here are only logged, so the container is still emptied below.
            AdClientManager.releasePosition(7)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        containerView?.removeAllViews()
    }

    fun showAdInContainer(context: Context?, containerView: ViewGroup?) {
        if (context == null || containerView == null) {
            return
        }
        val adContainer = BannerAdContainer(containerView, 7)
        try {
            // Load errors are only printed; the caller gets no signal that loading failed.
            adContainer.load(context.applicationContext)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun showAdOnActivity(activity: Activity?) {
        if (!TemplateTrackUtil.isAdEnabled()) {
            return
        }
        if (activity == null) {
            return
        }
        // The callbacks read this later, when get() may already return null because the activity
        // was collected.
        val activityWeakReference = WeakReference(activity)
        val interstitialAdManager = InterstitialAdManager
        val removeIndex = 5
        interstitialAdManager.loadAd(activity.application, removeIndex)
        // loadAd runs on every call; the ad is shown only if shouldShowAd agrees for the same
        // index.
        if (interstitialAdManager.shouldShowAd(removeIndex)) {
            val showIndex = 5
            interstitialAdManager.showAd(activityWeakReference.get(), showIndex,
                object : InterstitialAdManager.WaitShowListener {
                    override fun onReady() {
                        InterstitialAdManager.showAdNow(activityWeakReference.get(), 5)
                        // 广告弹出后10秒关闭广告页
                        scheduleTimer()
                    }
                }
            )
        }
    }
}
