package ads.manager

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ads.listener.AdLoader2
import com.android.billingclient.api.StandInStore
import com.dordeno.moblie.component.adclient.AdTestSetup
import com.dordeno.moblie.component.adclient.AdTestSetup.entry
import com.dordeno.moblie.component.adclient.AdTestSetup.settle
import com.evvozo.facee.app.R
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.router.RouteTables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A native ad cell of the template lists (slot 1): the loaded ad is handed to the cell that asked. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class NativeAdManagerTest {

    @Test
    fun theCellThatAskedGetsTheNativeAdView() {
        val app = RuntimeEnvironment.getApplication()
        StandInStore.resetForTest()
        AppContext.app = app
        RouteTables.init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdTestSetup.start(app, entry(71, 0))
        val cell = FrameLayout(activity)
        activity.setContentView(cell)

        val shown = ArrayList<View>()
        NativeAdManager.requestAd(71, activity, object : AdLoader2 {
            override fun load() {}

            override fun isAdReady(adView: View): Boolean {
                cell.addView(adView)
                shown.add(adView)
                return true
            }
        })
        assertTrue(settle { shown.isNotEmpty() })

        val title = shown[0].findViewById<TextView>(R.id.nativeAdTitle)
        assertNotNull(title)
        assertEquals("Sponsored", title!!.text.toString())
        assertTrue(settle { AdTestSetup.events.contains("Middle_Ad_show") })
        NativeAdManager.release(71)
    }
}
