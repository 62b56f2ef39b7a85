package com.evvozo.facee.ads

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import ads.listener.AdLoader2
import ads.manager.BannerAdContainer
import ads.manager.InterstitialAdManager
import ads.manager.NativeAdManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdTestSetup
import com.dordeno.moblie.component.adclient.AdTestSetup.entry
import com.dordeno.moblie.component.adclient.AdTestSetup.settle
import com.evvozo.facee.ads.core.RewardAdManager
import com.evvozo.facee.app.splash.SplashAdHelper
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.RouteTables
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reward.AdSuccessEvent

/**
 * The reward ad before an ad-gated template (slot 6 in the app; its own positions here) and the
 * subscriber gate: a subscriber gets no reward, app-open, banner, interstitial or native ad.
 */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class RewardAdManagerTest {

    private lateinit var app: Application
    private lateinit var activity: Activity
    /**
     * Holds each AdSuccessEvent in the order it was posted; an empty list means no reward was
     * granted.
     */
    private val successes = ArrayList<AdSuccessEvent>()

    @Subscribe
    fun onAdSuccess(event: AdSuccessEvent) {
        successes.add(event)
    }

    @Before
    fun setUp() {
        StandInStore.resetForTest()
        app = RuntimeEnvironment.getApplication()
        // The plain Application from @Config runs none of the app's own start code, so the app
        // context and route tables are set here before PasProxy and the ad managers are used.
        AppContext.app = app
        RouteTables.init(app)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bus is unregistered in tearDown; otherwise the default bus would keep this test
        // instance subscribed into later tests.
        EventBus.getDefault().register(this)
        // The store holds no purchase; the client reads it again (a test may have bought before).
        PasProxy.getInstance().initIap(app)
        PasProxy.getInstance().restorePurchase()
        // settle waits until the client reports no purchase or its time runs out; the result is
        // not asserted here.
        settle { !PasProxy.getInstance().isPurchased() }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // Leaves the store and the client without a purchase for the tests that follow.
        StandInStore.resetForTest()
        PasProxy.getInstance().restorePurchase()
        settle { !PasProxy.getInstance().isPurchased() }
    }

    private fun closeButton(): View? = activity.window.decorView.findViewWithTag<View>("stand_in_ad_close")

    @Test
    fun watchingTheRewardAdUnlocksTheTemplateAndTheAppGoesOn() {
        AdTestSetup.start(app, entry(61, 1))
        assertFalse(PasProxy.getInstance().isPurchased())

        RewardAdManager.preloadAd(activity, 61)
        assertTrue(settle { RewardAdManager.isAdLoaded(61) })
        // Loading grants nothing: the ttid stays unrewarded until the ad is shown and closed.
        assertFalse(RewardAdManager.isTtidRewarded("ttid-61"))

        RewardAdManager.showAd(activity, 61, "ttid-61")
        // Showing alone posts no event; the click on the close view leads to the single event
        // checked below.
        assertTrue(successes.isEmpty())
        closeButton()!!.performClick()
        settle { successes.isNotEmpty() }

        // Exactly one event carries the business id given to showAd, the ttid is then recorded as
        // rewarded, and the shown ad is used up, so position 61 would need another preload.
        assertEquals(listOf("ttid-61"), successes.map { it.businessId })
        assertTrue(RewardAdManager.isTtidRewarded("ttid-61"))
        assertFalse(RewardAdManager.isAdLoaded(61))
    }

    @Test
    fun aRewardAdAskedBeforeItLoadedShowsOnceItArrives() {
        AdTestSetup.start(app, entry(62, 1))

        // showAd with no preload: the request is kept, and the ad appears once its load completes,
        // which is found by settling until the close view shows.
        RewardAdManager.showAd(activity, 62, "ttid-62")
        assertTrue(settle { closeButton() != null })
        closeButton()!!.performClick()
        settle { successes.isNotEmpty() }

        assertEquals(listOf("ttid-62"), successes.map { it.businessId })
    }

    @Test
    fun aSubscriberGetsNoAds() {
        // One entry per ad kind used below, so each missing ad comes from the subscription and not
        // from an absent config entry.
        AdTestSetup.start(app, entry(63, 1), entry(64, 5), entry(65, 4), entry(66, 2), entry(67, 0))
        StandInStore.setPurchasedForTest("mokoroom_subscription_yearly", BillingClient.SkuType.SUBS)
        PasProxy.getInstance().restorePurchase()
        // The subscription is in place before any load, so every manager sees it when asked to
        // load.
        assertTrue(settle { PasProxy.getInstance().isPurchased() })

        RewardAdManager.preloadAd(activity, 63)
        SplashAdHelper.preloadAd(activity, 64)
        val bannerRoot = FrameLayout(activity)
        BannerAdContainer(bannerRoot, 65).load(activity)
        InterstitialAdManager.loadAd(app, 66)
        val nativeCells = ArrayList<View>()
        NativeAdManager.requestAd(67, activity, object : AdLoader2 {
            override fun load() {}

            // Records each view handed to the loader; an empty list afterwards means no native
            // view was delivered.
            override fun isAdReady(adView: View): Boolean = nativeCells.add(adView)
        })
        // A condition that never holds makes settle run its full wait, giving any load that slips
        // through time to arrive.
        settle { false }

        assertFalse(RewardAdManager.isAdLoaded(63))
        // For each position, both the manager's own answer and the ad client's readiness are
        // checked, so an ad loaded around the manager would still fail the test.
        assertFalse(AdClientManager.isAdReady(64))
        assertFalse(SplashAdHelper.shouldShowAd(64))
        assertEquals(0, bannerRoot.childCount)
        assertFalse(AdClientManager.isAdReady(65))
        assertFalse(InterstitialAdManager.shouldShowAd(66))
        assertFalse(AdClientManager.isAdReady(66))
        assertTrue(nativeCells.isEmpty())
        assertFalse(AdClientManager.isAdReady(67))
    }
}
