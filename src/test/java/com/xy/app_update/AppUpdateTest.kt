package com.xy.app_update

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.router.InitRouterMgr
import com.evvozo.facee.router.RouteTables
import com.evvozo.facee.tools.BaseApplication
import com.evvozo.facee.tools.MmkvUtils
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/**
 * The app info comes from support/versionInfo/queryAppInfo; the update dialog shows its
 * description, and "later" / "cancel" store the flags the next check reads for that version.
 */
@RunWith(HostRunner::class)
@Config(application = BaseApplication::class)
class AppUpdateTest {

    @Test
    fun servedAppInfoOpensTheDialogAndLaterIsStored() {
        Backend.startForApp()
        val app = RuntimeEnvironment.getApplication()
        RouteTables.init(app)
        InitRouterMgr.getInstance().load(app)
        MmkvUtils.init(app)

        // runBlocking waits for the suspending request; the expected version is the one
        // app_version.json serves.
        val response = runBlocking { FaceApi.queryAppInfo() }
        assertTrue(response.success)
        val info = response.data
        assertEquals("4.2.0", info.appVersion)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = UpdateDialog.showIfAvailable(activity, info)!!
        // Idling the main looper lets the dialog finish showing before it is checked as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(info.description, dialog.findViewById<TextView>(R.id.tv_desc)!!.text.toString())

        dialog.findViewById<android.view.View>(R.id.ll_later)!!.performClick()
        assertFalse(dialog.isShowing)
        // Each stored key is the flag prefix followed directly by the version, so version 4.2.0
        // gives app_update_dialog_later_show4.2.0.
        assertTrue(MmkvUtils.getBoolean("app_update_dialog_later_show4.2.0"))
        assertFalse(MmkvUtils.getBoolean("app_update_dialog_cancel_show4.2.0"))
    }
}
