/*
 * Opens the push preview the way PushPreviewActivity.start does from a host activity, then checks
 * that create starts the EasyPhotos picker with the same template and that close finishes the
 * screen.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.evvozo.facee.generate.R
import com.evvozo.facee.router.RouteTables
import com.evvozo.facee.tools.AppContext
import com.evvozo.palette.bean.TemplateInfo
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The push preview opened by its launch code shows the template and "create" hands the
 * template to the picker; close ends the screen.
 */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class PushPreviewActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        com.evvozo.facee.common.AppContext.app = app // as BaseApp.attachBaseContext does
        AppContext.init(app) // as BaseApplication.attachBaseContext does
        RouteTables.init(app) // as PaletteApp.onCreate does
    }

    /**
     * The arguments are positional, and the tests rely only on the template code tc042 reaching
     * the picker.
     */
    private fun template() = TemplateInfo(
        "", "", "US", "", "", "{}", "", 0, "trending", 1280, "https://cdn.example/icon.png", "en",
        1, 0, "https://cdn.example/preview.png", 0, "1", "tc042", "{}", "", "Summer comic", "", 1, 960
    )

    private fun open(): PushPreviewActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The icon and preview URLs, a 0.75 ratio and the template go into the intent that this
        // call fires from the host.
        PushPreviewActivity.start(host, "https://cdn.example/icon.png", "https://cdn.example/preview.png", 0.75f, template())
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PushPreviewActivity::class.java.name, intent.component?.className)
        // The preview is built from that fired intent, so it reads exactly the extras that start
        // packed.
        val activity = Robolectric.buildActivity(PushPreviewActivity::class.java, intent).setup().get()
        // Runs the work the screen posted during setup before any click is made.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun createHandsTheTemplateToThePicker() {
        val activity = open()
        activity.findViewById<View>(R.id.ll_create)!!.performClick()

        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(EasyPhotosActivity::class.java.name, picker.component?.className)
        // The template travels as a Serializable extra under the key template, and its code must
        // still be tc042.
        assertEquals("tc042", (picker.getSerializableExtra("template") as TemplateInfo).templateCode)
    }

    @Test
    fun closeEndsThePreview() {
        val activity = open()
        activity.findViewById<View>(R.id.iv_close)!!.performClick()
        // Close is checked only for finishing the screen, and no next activity is asserted.
        assertTrue(activity.isFinishing)
    }
}
