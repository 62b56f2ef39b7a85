/*
 * Checks two things. AdConfigMgr.parseExtends turns text it cannot parse into all-zero limits, and
 * AdConfigLoader.toAdServerParam carries an entry's position and its extend values into the server
 * param.
 */
package com.dordeno.moblie.component.adclient

import android.app.Application
import com.dordeno.moblie.component.adclient.utils.AdConfigLoader
import com.dordeno.moblie.component.qvadconfig.AdConfigMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.annotation.Config

/** The ad config's extend text turned into a position's rules (the served config: AdsFromStartTest). */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class AdConfigLoaderTest {

    @Test
    fun anUnreadableExtendGivesNoLimits() {
        val limits = AdConfigMgr.parseExtends("not json")
        assertEquals(0, limits.show)
        assertEquals(0, limits.close)
        assertEquals(0, limits.triggerInterval)
        assertEquals(0L, limits.waittime)

        // The extend is replaced after entry() builds it. entry() always writes waittime 0, so a
        // waitTime of 5 below can only come from this text. The text has no close key, which
        // yields a close count of 0.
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
