package com.evvozo.facee.ads

import android.app.Activity
import android.app.Application
import android.view.View
import com.android.billingclient.api.StandInStore
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdTestSetup
import com.dordeno.moblie.component.adclient.AdTestSetup.entry
import com.dordeno.moblie.component.adclient.AdTestSetup.settle
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.xyadm.XYADMSdkMgr
import com.evvozo.ad.AdsImplImpl
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.router.AdsMgr
import com.evvozo.facee.router.AdsRouter
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.RouteTables
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The ads as the app starts them: AdsManager.initSdk at application start, then the ad SDK and the
 * picker's banner (slot 2 in the app) through route /ads/router; low memory stops positions 3, 2, 5.
 */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class AdsManagerTest {

    @Test
    fun theBannerAskedThroughTheAdsRouteArrivesAsAView() {
        val app = RuntimeEnvironment.getApplication()
        StandInStore.resetForTest()
        AppContext.app = app
        RouteTables.init(app)
        PasProxy.getInstance().initIap(app)
        PasProxy.getInstance().restorePurchase()
        settle { !PasProxy.getInstance().isPurchased() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // As PaletteApp starts it: both SDKs of the config's provider codes 2 and 1 are set up.
        AdsManager.initSdk(app)
        assertTrue(AbsAdGlobalMgr.findAdSdk(2) is XYADMSdkMgr)
        assertTrue(AbsAdGlobalMgr.findAdSdk(1) is XYADMSdkMgr)

        // The events then go to a test listener: the app's own event route needs /palette/router.
        AdTestSetup.start(app, entry(92, 4))
        assertTrue(ARouter.getInstance().navigation(AdsRouter::class.java) is AdsImplImpl)
        AdsMgr.getInstance().initSdkInApplication(app)

        val banners = ArrayList<View>()
        AdsMgr.getInstance().loadBannerAds(activity, 92, { banners.add(it) }, {})
        assertTrue(settle { banners.isNotEmpty() })
        assertEquals(1, banners.size)
        assertNotNull(AdClientManager.getAdView(92))
        AdsMgr.getInstance().releaseAd(92)
        assertFalse(AdClientManager.isAdReady(92))
    }

    @Test
    fun lowMemoryStopsInterstitialBannerAndAppOpenPositions() {
        val app = RuntimeEnvironment.getApplication()
        AdTestSetup.start(app, entry(3, 2))

        AdsManager.onLowMemory("onLowMemory")

        assertTrue(AdClientManager.shouldBlockAd(3, false, "test"))
        assertTrue(AdClientManager.shouldBlockAd(2, false, "test"))
        assertTrue(AdClientManager.shouldBlockAd(5, false, "test"))
        assertFalse(AdClientManager.shouldBlockAd(1, false, "test"))
        AdClientManager.loadAd(app, 3)
        settle { false }
        assertFalse(AdClientManager.isAdReady(3))
        listOf(3, 2, 5).forEach { AdClientManager.markPositionInvalid(false, it, "") }
    }
}
