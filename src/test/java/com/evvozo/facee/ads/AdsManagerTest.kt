/*
 * Tests start the ad client through AdTestSetup on a plain Application, then check which positions
 * it blocks after a low-memory signal and what request configuration the ad SDK holds. Both read
 * static ad-client and SDK state, so it carries over between tests in the same run.
 */
package com.evvozo.facee.ads

import android.app.Application
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdTestSetup
import com.dordeno.moblie.component.adclient.AdTestSetup.entry
import com.dordeno.moblie.component.adclient.AdTestSetup.settle
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Low memory stops the interstitial, banner and app-open positions (3, 2, 5); the ad SDK's age of
 * 20 is not tagged as under the age of consent.
 */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class AdsManagerTest {

    @Test
    fun lowMemoryStopsInterstitialBannerAndAppOpenPositions() {
        val app = RuntimeEnvironment.getApplication()
        // Only position 3 gets a config entry; position 1, also without one, stays unblocked
        // below, so the block on 2 and 5 comes from the low-memory signal and not from a missing
        // entry.
        AdTestSetup.start(app, entry(3, 2))

        AdsManager.onLowMemory("onLowMemory")

        assertTrue(AdClientManager.shouldBlockAd(3, false, "test"))
        assertTrue(AdClientManager.shouldBlockAd(2, false, "test"))
        assertTrue(AdClientManager.shouldBlockAd(5, false, "test"))
        assertFalse(AdClientManager.shouldBlockAd(1, false, "test"))
        AdClientManager.loadAd(app, 3)
        // With a condition that never holds, settle runs its whole wait, so any load that got
        // through would have arrived before the readiness check.
        settle { false }
        assertFalse(AdClientManager.isAdReady(3))
        // The three stopped positions go through markPositionInvalid with false, since the ad
        // client's per-position state outlives this test.
        listOf(3, 2, 5).forEach { AdClientManager.markPositionInvalid(false, it, "") }
    }

    @Test
    fun theAdultAgeIsNotTaggedAsUnderTheAgeOfConsent() {
        // No entries are passed; the configuration is read back from MobileAds after start.
        AdTestSetup.start(RuntimeEnvironment.getApplication())

        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE,
            MobileAds.getRequestConfiguration().tagForUnderAgeOfConsent)
    }
}
