/*
 * Pins UriUtils's extension rules, with their fallbacks and null cases, and the file-path lookup
 * for file and http URIs.
 */
package com.evvozo.facee.tools

import android.app.Application
import android.net.Uri
import com.evvozo.facee.tools.UriUtils.extractExtension
import com.evvozo.facee.tools.UriUtils.getExtensionOrNull
import com.evvozo.facee.tools.file.getFilePath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The URI and name rules the save and share code (MediaFileSaver, ShareViewFull2) names files by. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class UriUtilsTest {

    @Test
    fun extensionDropsTheQueryAndFallsBackWhenThereIsNone() {
        // The part after "?" is dropped first, so "x.png?v=1" gives "png", not "png?v=1".
        assertEquals("png", "https://cdn.example/a/x.png?v=1".extractExtension("jpg"))
        // A name without a dot, like one ending in a dot, gives the fallback.
        assertEquals("mp4", "video".extractExtension("mp4"))
        assertEquals("jpg", "name.".extractExtension("jpg"))
        // An empty input gives "" rather than the fallback.
        assertEquals("", UriUtils.getSafeExtension(null, "jpg"))
        // Removing the slashes leaves "sdcardDCIMnoext", which has no dot, so the answer is null.
        assertNull("/sdcard/DCIM/noext".replace("/", "").getExtensionOrNull())
    }

    @Test
    fun fileUriGivesItsPathContentUriWithoutRowGivesNull() {
        val app = RuntimeEnvironment.getApplication()
        // AppContext must be filled before any path lookup.
        AppContext.init(app)
        assertEquals("/sdcard/DCIM/a.jpg", Uri.parse("file:///sdcard/DCIM/a.jpg").getFilePath())
        // An http URI has no local path, so getPath answers null.
        assertNull(UriUtils.getPath(app, Uri.parse("http://example/a.jpg")))
    }
}
