package ads.manager

import android.app.Activity
import android.app.Application
import android.view.View
import com.android.billingclient.api.StandInStore
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.moblie.component.adclient.AdTestSetup
import com.dordeno.moblie.component.adclient.AdTestSetup.entry
import com.dordeno.moblie.component.adclient.AdTestSetup.settle
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.RouteTables
import com.evvozo.facee.tools.MmkvUtils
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
 * The interstitial as the screens ask for it (slot 3 and 5 in the app; own positions here): a
 * screen that asks before the ad has arrived hears onReady and shows it; the first minutes after
 * the first start (pure mode) show none.
 */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class InterstitialAdManagerTest {

    private lateinit var app: Application
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StandInStore.resetForTest()
        AppContext.app = app
        RouteTables.init(app)
        MmkvUtils.init(app)
        PasProxy.getInstance().initIap(app)
        PasProxy.getInstance().restorePurchase()
        settle { !PasProxy.getInstance().isPurchased() }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun closeButton(): View? = activity.window.decorView.findViewWithTag<View>("stand_in_ad_close")

    @Test
    fun aScreenThatAskedBeforeTheAdArrivedShowsItWhenReady() {
        AdTestSetup.start(app, entry(81, 2))

        InterstitialAdManager.loadAd(app, 81)
        assertTrue(InterstitialAdManager.shouldShowAd(81))
        var ready = false
        InterstitialAdManager.showAd(activity, 81, object : InterstitialAdManager.WaitShowListener {
            override fun onReady() {
                ready = true
                InterstitialAdManager.showAdNow(activity, 81)
            }
        })
        assertTrue(settle { ready })

        assertNotNull(closeButton())
        closeButton()!!.performClick()
        assertFalse(AdClientManager.isAdReady(81))
    }

    @Test
    fun noInterstitialInThePureModeMinutesAfterTheFirstStart() {
        AdTestSetup.start(app, entry(82, 2))
        // The app config asks for 30 ad-free minutes after the first start.
        MmkvUtils.putString("APP_CONFIG_RESPONSE",
            "{\"success\":true,\"data\":{\"efficacyList\":{\"ad_pure_mode_time\":30}}}")
        InterstitialAdManager.recordFirstLaunch()

        InterstitialAdManager.loadAd(app, 82)
        assertFalse(InterstitialAdManager.shouldShowAd(82))

        // A later start is no first start: the interstitial is shown again.
        InterstitialAdManager.recordFirstLaunch()
        InterstitialAdManager.loadAd(app, 82)
        assertTrue(InterstitialAdManager.shouldShowAd(82))
    }
}
