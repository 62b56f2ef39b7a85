/*
 * Checks the String.toShareItem extension: channel codes map to a ShareTarget type and package
 * names whatever their letter case, and an unknown code falls back to TYPE_MORE.
 */
package com.evvozo.facee.sns

import android.app.Application
import com.evvozo.facee.sns.ShareChannelProvider.Companion.toShareItem
import com.evvozo.facee.tools.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The share list's codes become targets (type, packages); unknown codes give "More". */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class ShareChannelProviderTest {

    @Before
    fun setUp() {
        // toShareItem is only called after this runs, once per test.
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun codesMapToTargetsCaseInsensitively() {
        val fb = "fb".toShareItem()
        assertEquals(ShareTarget.TYPE_FACEBOOK, fb.type)
        assertTrue(fb.packageNames.contains("com.facebook.katana"))
        assertEquals(ShareTarget.TYPE_DOWNLOAD, "DL".toShareItem().type)
        val wh = "WH".toShareItem()
        // single() throws unless exactly one package is listed, so this also pins WH to one
        // package.
        assertEquals("com.whatsapp", wh.packageNames.single())
        assertTrue(wh.isSelected)
        assertEquals(ShareTarget.TYPE_MORE, "xx".toShareItem().type)
    }
}
