package com.dordeno.moblie.component.adclient

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.dordeno.jallarix.ads.AdParamMgr
import com.dordeno.moblie.component.adclient.utils.AdConfigLoader
import com.dordeno.moblie.component.qvadconfig.AdConfigMgr
import com.dordeno.mobile.component.utils.ApplicationHolder
import com.evvozo.facee.ads.PositionAdPlacementProvider
import config.AppConfig
import config.RequestConfig
import http.AppHttp
import http.Domain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import java.util.concurrent.TimeUnit

/** The ad config: read from the server (support/advertise/config) and turned into each position's rules. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class AdConfigLoaderTest {

    @Test
    fun theConfigIsReadFromTheServerAndGivesEachPositionItsRules() {
        Backend.startForApp()
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.init(app)
        AppHttp.init(app, AppConfig().apply {
            appKey = "10000001"
            platform = "1"
        })
        // As the app's SdkInitHelper does: each request's domain is the server the setting names.
        AppHttp.setConfig { _ ->
            RequestConfig().apply { domain = Domain(System.getProperty(Backend.SERVER_URL_PROPERTY)) }
        }
        // The request waits for the app to be in the foreground.
        shadowOf(Looper.getMainLooper()).idle()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)

        val list = AdConfigMgr.getInstance().fetchConfig(app, "US").timeout(20, TimeUnit.SECONDS).blockingFirst()
        AdParamMgr.updateConfig(list) { AdConfigLoader.toAdServerParam(it) }

        assertTrue(list.size >= 2)
        // Position 3 of the server's data: an interstitial of provider 2, at most 5 shows a day,
        // 3 closes, 60 s between shows, after the first hour of use.
        assertEquals(2, AdParamMgr.getAdType(3))
        assertEquals(listOf(2), AdParamMgr.getProviderList(3))
        assertEquals(5, AdParamMgr.getLimitDisCount(3))
        assertEquals(3, AdParamMgr.getLimitCloseCount(3))
        assertEquals(60, AdParamMgr.getLimitTriggerInterval(3))
        assertEquals(1L, AdParamMgr.getActivationTime(3))
        assertEquals(listOf("placement-3"), PositionAdPlacementProvider(2).getPlacementInfo(3, 2).placementIdList)
        assertEquals(emptyList<String>(), PositionAdPlacementProvider(1).getPlacementInfo(3, 2).placementIdList)
    }

    @Test
    fun anUnreadableExtendGivesNoLimits() {
        val limits = AdConfigMgr.parseExtends("not json")
        assertEquals(0, limits.show)
        assertEquals(0, limits.close)
        assertEquals(0, limits.triggerInterval)
        assertEquals(0L, limits.waittime)

        val param = AdConfigLoader.toAdServerParam(AdTestSetup.entry(40, 2, show = 2, trigger = 30).apply {
            extend = "{\"waittime\":5,\"show\":2,\"trigger_interval\":30}"
        })
        assertEquals(40, param.position)
        assertEquals(2, param.limitDisCount)
        assertEquals(30, param.limitTriggerInterval)
        assertEquals(5L, param.waitTime)
        assertEquals(0, param.limitCloseCount)
    }
}
