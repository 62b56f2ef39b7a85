package com.evvozo.facee.generate.comic

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import com.evvozo.facee.router.RouteTables
import com.evvozo.facee.tools.AppContext
import config.AppConfig
import config.RequestConfig
import http.AppHttp
import http.Domain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend
import java.io.File
import java.io.FileOutputStream

/**
 * J5's cloud make as the comic screen starts it: CompositeManager compresses the photo, uploads it
 * through the app's OSS path, asks the server to make the comic and polls until the result file.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class CloudComicCompositeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            Backend.startForApp()
        }
    }

    private lateinit var app: Application

    @Before
    fun connect() {
        app = RuntimeEnvironment.getApplication()
        val config = AppConfig()
        config.appKey = "10000001"
        config.platform = "1"
        com.evvozo.facee.common.AppContext.app = app // as BaseApp.attachBaseContext does
        AppContext.init(app) // as BaseApplication.attachBaseContext does
        RouteTables.init(app) // as PaletteApp.onCreate does
        AppHttp.init(app, config)
        // As the app's SdkInitHelper does: each request's domain is the server the setting names.
        AppHttp.setConfig {
            RequestConfig().apply { setDomain(Domain(System.getProperty(Backend.SERVER_URL_PROPERTY))) }
        }
    }

    private fun photo(name: String): File {
        val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 120, 90))
        val file = File(app.cacheDir, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    @Test
    fun aPickedPhotoBecomesTheServersComic() {
        var result: CompositeResult<ValmeVikQueryResponse.Data>? = null
        CompositeManager.getInstance().composeAsync(
            View(app), false, true, "tc001", "report-1", null,
            "https://cdn.example/template.zip", null,
            listOf(photo("picked.jpg").absolutePath), CompositeRequest.AIConfig(0, 0, 0f)
        ).subscribe { r -> result = r }

        val end = System.currentTimeMillis() + 30000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull("a result within the query budget", result)
        assertEquals(result!!.message, true, result!!.isSuccess)
        assertTrue(result!!.data!!.fileUrl.contains("/files/"))
    }
}
