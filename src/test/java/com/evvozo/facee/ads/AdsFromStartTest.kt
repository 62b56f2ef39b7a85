package com.evvozo.facee.ads

import android.view.View
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.qvadconfig.AdConfigMgr
import stubs.junit.HostRunner
import com.evvozo.facee.ads.core.RewardAdManager
import com.evvozo.facee.app.splash.SplashAdHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * Ads from the app's start: once the app is in the foreground the ad config the server serves
 * (support/advertise/config) sets each position; a new user meets the native cell in a template
 * list, the picker's banner and the reward ad an ad-gated card (adFlag 1) loads, while the
 * interstitial and the app-open ad wait for the served hour of use.
 */
@RunWith(HostRunner::class)
class AdsFromStartTest {

    @Test
    fun aNewUserMeetsTheAdsWhereTheAppShowsThem() {
        val user = AdsUser()
        user.startHome()
        user.waitFor("the served ad config") { AdConfigMgr.getInstance().adConfigList.isNotEmpty() }
        assertEquals(2, AdParamMgr.getAdType(3))
        assertEquals(1L, AdParamMgr.getActivationTime(3))

        // the trending group's list: a native ad cell before its 4th template
        val list = user.trendingList()
        list.scrollToPosition(3)
        user.waitFor("the native ad cell") { user.showsNativeAd(list) }

        // an ad-gated card opens the picker, which loads the reward ad; the first touch, the banner
        val picker = user.openPicker(list, "0x4B00000000000201")
        user.waitFor("the reward ad") { RewardAdManager.isAdLoaded(6) }
        val banner = user.touch(picker.get())
        user.waitFor("the picker's banner") { banner.childCount > 0 }
        assertEquals(View.VISIBLE, banner.visibility)

        // less than the served hour of use: no interstitial back on the home, no app-open ad
        user.back(picker)
        assertNull(user.closeButton(user.home.get()))
        assertFalse(AdClientManager.isAdReady(3))
        user.toBackground()
        assertFalse(SplashAdHelper.shouldShowAd(4))
        user.fromBackground()
        assertNull(shadowOf(user.home.get()).nextStartedActivity)
        assertTrue(AdConfigMgr.getInstance().adConfigList.size >= 6)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.startForApp()
        }
    }
}
