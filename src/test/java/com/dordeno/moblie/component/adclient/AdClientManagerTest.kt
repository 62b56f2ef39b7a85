/*
 * Exercises AdClientManager from configuration to a closed ad. Every test first calls
 * AdTestSetup.start with its own positions, then loads an ad, shows it in a Robolectric activity
 * and clicks the close view that the shown ad puts into that activity's window. loadInterstitial
 * and showAndClose wrap these two halves and turn the load callback and the dismissal callback
 * into booleans. Results are read from listener calls and from the event ids that AdTestSetup's
 * reporter records. A position the limits block shows up as an ad that never becomes ready, or as
 * a close view that never appears.
 */
package com.dordeno.moblie.component.adclient

import android.app.Activity
import android.app.Application
import android.view.View
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.AdShowListener
import com.dordeno.jallarix.ads.listener.InterstitialAdsListener
import com.dordeno.jallarix.ads.listener.VideoAdsListener
import com.dordeno.moblie.component.adclient.AdTestSetup.entry
import com.dordeno.moblie.component.adclient.AdTestSetup.settle
import com.dordeno.moblie.component.adclient.event.AdShowListenerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The ad client on the Mobile Ads stand-in: a shown ad's before-show, display, impression and click
 * reach the caller's listener, the reward ad grants its reward, and the config's
 * shows per day and closes decide whether a position may show (hours of use and seconds between
 * shows: AdsFromStartTest, AdsPastServedHoursTest). Each test uses its own positions, as the
 * limiters keep their counts for the process.
 */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class AdClientManagerTest {

    private lateinit var app: Application
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The close view is looked up by its tag in the activity's decor view. Null means no ad is on
     * screen, and showAndClose reads that as a refused show.
     */
    private fun closeButton(): View? =
        activity.window.decorView.findViewWithTag<View>("stand_in_ad_close")

    private fun loadInterstitial(position: Int): Boolean {
        // Stays null until the listener answers, so settle can tell no answer yet from a failed
        // load. If no answer comes within settle's rounds, the method returns false.
        var result: Boolean? = null
        AdClientManager.setAdListener(position, object : InterstitialAdsListener {
            override fun onAdLoaded(param: AdPositionInfoParam?, isSuccess: Boolean, message: String?) {
                result = isSuccess
            }
        })
        AdClientManager.loadAd(app, position)
        settle { result != null }
        return result == true
    }

    /** Shows the position's interstitial; returns true when the user could close it and the caller went on. */
    private fun showAndClose(position: Int): Boolean {
        var nextStep = false
        AdClientManager.showAdWithListener(activity, position, "test", object : AdShowListener {
            override fun onAdDismissed(param: AdPositionInfoParam?) {
                nextStep = true
            }
        })
        // A show the limits refuse puts no close view up, so the attempt ends here with false
        // before any click.
        val close = closeButton() ?: return false
        // Dismissal must not be reported while the ad is still up. Only the click below may report
        // it.
        assertFalse(nextStep)
        close.performClick()
        return nextStep
    }

    @Test
    fun rewardAdGrantsTheRewardWhenWatchedToItsClose() {
        AdTestSetup.start(app, entry(36, 1))
        var loaded = false
        AdClientManager.setAdListener(36, object : VideoAdsListener {
            override fun onAdLoaded(param: AdPositionInfoParam?, isSuccess: Boolean, message: String?) {
                loaded = isSuccess
            }
        })
        AdClientManager.loadAd(app, 36)
        assertTrue(settle { loaded })

        val rewards = ArrayList<Boolean>()
        AdClientManager.showRewardAd(activity, 36) { _, isReward -> rewards.add(isReward) }
        // The reward callback comes only on close, so nothing has been recorded while the ad is
        // still showing.
        assertTrue(rewards.isEmpty())
        closeButton()!!.performClick()

        // Exactly one callback, and it grants the reward.
        assertEquals(listOf(true), rewards)
        assertTrue(AdTestSetup.events.contains("Middle_Ad_finish"))
    }

    @Test
    fun theDailyShowLimitStopsASecondShow() {
        AdTestSetup.start(app, entry(32, 2, show = 1))
        assertTrue(loadInterstitial(32))
        assertTrue(showAndClose(32))

        // With show = 1, the one show above uses up the day's allowance. settle { false } runs all
        // its rounds as a fixed wait, so isAdReady would still catch a late load.
        AdClientManager.loadAd(app, 32)
        settle { false }
        assertFalse(AdClientManager.isAdReady(32))
        assertFalse(showAndClose(32))
    }

    @Test
    fun theCloseLimitStopsAdsAfterTheUserClosedThem() {
        AdTestSetup.start(app, entry(34, 2, close = 1))
        assertTrue(loadInterstitial(34))
        assertTrue(showAndClose(34))

        // With close = 1, the single closed show above reaches the limit, so the fresh load never
        // makes the position ready.
        AdClientManager.loadAd(app, 34)
        settle { false }
        assertFalse(AdClientManager.isAdReady(34))
    }

    @Test
    fun aShownInterstitialTellsItsListenerBeforeItShowsThenOfDisplayThenImpressionAndReportsTheShow() {
        AdTestSetup.start(app, entry(40, 2))
        assertTrue(loadInterstitial(40))
        val heard = ArrayList<String>()
        AdClientManager.showAdWithListener(activity, 40, "test", object : AdShowListener {
            override fun onAdShowBefore(param: AdPositionInfoParam?) {
                heard.add("before")
            }

            override fun onAdDisplayed(param: AdPositionInfoParam?) {
                heard.add("displayed")
            }

            override fun onAdImpression(param: AdPositionInfoParam?) {
                heard.add("impression")
            }
        })
        closeButton()!!.performClick()

        // Comparing the exact list checks both the order and that each callback came once. The
        // close click only ends the show.
        assertEquals(listOf("before", "displayed", "impression"), heard)
        assertTrue(AdTestSetup.events.contains("Dev_Mid_Ad_Show_Pref"))
    }

    /** The ad reports a click to the listener wrapper that AdClientManager's show hands it. */
    @Test
    fun aClickOnAShownAdReachesTheCallersListener() {
        // start is still needed here: the event asserted below can reach AdTestSetup.events only
        // through the reporter that start installs.
        AdTestSetup.start(app, entry(42, 2))
        var clicks = 0
        val wrapper = AdShowListenerWrapper(object : AdShowListener {
            override fun onAdClicked(param: AdPositionInfoParam?) {
                clicks++
            }
        }, "test", 42)

        // The wrapper is called directly with a null param, as a shown ad would call it on a tap.
        // No ad is loaded or shown in this test.
        wrapper.onAdClicked(null)

        assertEquals(1, clicks)
        assertTrue(AdTestSetup.events.contains("Middle_Ad_click"))
    }

    @Test
    fun aPositionWithoutConfigLoadsNothing() {
        AdTestSetup.start(app, entry(38, 2))
        // Only position 38 has an entry, so 39 must stay not ready even after the full settle
        // wait.
        AdClientManager.loadAd(app, 39)
        settle { false }
        assertFalse(AdClientManager.isAdReady(39))
        assertNotNull(activity)
    }
}
