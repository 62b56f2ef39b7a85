package com.evvozo.facee.ads

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.dordeno.moblie.component.adclient.AdClientManager
import stubs.junit.HostRunner
import com.evvozo.facee.ads.core.RewardAdManager
import com.evvozo.facee.app.splash.SplashAdActivity
import com.evvozo.facee.app.splash.SplashAdHelper
import com.evvozo.facee.router.PasProxy
import com.jallarix.iap.SubscriptionGoodsIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * Ads from the app's start for a user past the served hour of use: back from the picker the home
 * shows the interstitial, a return from the background the app-open ad (SplashAdActivity), and
 * the next return inside the served seconds between shows none; once the user subscribes, no ad
 * loads.
 */
@RunWith(HostRunner::class)
class AdsPastServedHoursTest {

    @Test
    fun theInterstitialAndTheAppOpenAdShowPastTheServedHourUntilTheUserSubscribes() {
        val user = AdsUser()
        user.startHome()
        user.firstUsedHoursAgo(2)
        val list = user.trendingList()

        val picker = user.openPicker(list, "0x4B00000000000202")
        user.waitFor("the interstitial") { AdClientManager.isAdReady(3) }
        user.back(picker)
        val close = user.closeButton(user.home.get())
        assertNotNull("the interstitial over the home", close)
        close!!.performClick()
        assertNull(user.closeButton(user.home.get()))

        // the app-open ad on a return from the background
        user.toBackground()
        user.waitFor("the app-open ad") { SplashAdHelper.shouldShowAd(4) }
        user.fromBackground()
        val intent = shadowOf(user.home.get()).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, intent.component!!.className)
        val ad = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup()
        assertFalse(ad.get().isFinishing)
        user.closeButton(ad.get())!!.performClick()
        user.waitFor("the ad screen closes") { ad.get().isFinishing }
        ad.pause().stop().destroy()

        // the next return, inside the served 300 s between app-open ads: none
        user.toBackground()
        assertFalse(SplashAdHelper.shouldShowAd(4))
        user.fromBackground()
        assertNull(shadowOf(user.home.get()).nextStartedActivity)

        // a subscriber (the purchase set in the billing stand-in): the picker loads no ad
        StandInStore.setPurchasedForTest(SubscriptionGoodsIds.yearlyGoodsId, BillingClient.SkuType.SUBS)
        PasProxy.getInstance().restorePurchase()
        user.waitFor("the subscription") { PasProxy.getInstance().isPurchased() }
        val again = user.openPicker(list, "0x4B00000000000201")
        val banner = user.touch(again.get())
        user.settle()
        assertEquals(0, banner.childCount)
        assertFalse(RewardAdManager.isAdLoaded(6))
        assertFalse(AdClientManager.isAdReady(2))
        assertTrue(PasProxy.getInstance().isPurchased())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.startForApp()
        }
    }
}
