package com.evvozo.facee.app.splash

import android.app.Activity
import android.app.Application
import android.view.View
import com.android.billingclient.api.StandInStore
import com.dordeno.moblie.component.adclient.AdTestSetup
import com.dordeno.moblie.component.adclient.AdTestSetup.entry
import com.dordeno.moblie.component.adclient.AdTestSetup.settle
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.RouteTables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app-open ad (slot 4): preloaded, shown on its own screen, and the screen closes with the ad. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class SplashAdHelperTest {

    @Test
    fun theAppOpenAdShowsOnItsScreenWhichClosesWithTheAd() {
        val app = RuntimeEnvironment.getApplication()
        StandInStore.resetForTest()
        AppContext.app = app
        RouteTables.init(app)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdTestSetup.start(app, entry(4, 5))
        assertFalse(PasProxy.getInstance().isPurchased())

        SplashAdHelper.preloadAd(home, 4)
        assertTrue(settle { SplashAdHelper.shouldShowAd(4) })
        val outcome = ArrayList<String>()
        SplashAdHelper.showSplashAd(home, 4, object : SplashAdCallback {
            override fun onAdFinished() { outcome.add("finished") }
            override fun onAdFailed() { outcome.add("failed") }
            override fun onAdReady() { outcome.add("ready") }
        })
        assertEquals(listOf("ready"), outcome)

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup().get()
        val close = screen.window.decorView.findViewWithTag<View>("stand_in_ad_close")
        assertFalse(screen.isFinishing)
        close.performClick()
        settle { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertFalse(SplashAdHelper.shouldShowAd(4))
    }
}
