package com.evvozo.facee.generate.comic

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.StandInStore
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.RouteTables
import com.evvozo.facee.tools.AppContext
import com.huantansheng.easyphotos.models.album.entity.Photo
import config.AppConfig
import config.RequestConfig
import http.AppHttp
import http.Domain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration

/**
 * J5: the comic screen opened as the picker opens it (TemplateComicActivity.start with the picked
 * photo) loads the template, makes the comic in the cloud (compress, upload, make, poll) and hands
 * the result to the share screen, which shows it; the watermark is there for a non-subscriber.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class TemplateComicActivityTest {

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
        StandInStore.resetForTest()
        app = RuntimeEnvironment.getApplication()
        val config = AppConfig()
        config.appKey = "10000001"
        config.platform = "1"
        com.evvozo.facee.common.AppContext.app = app // as BaseApp.attachBaseContext does
        AppContext.init(app) // as BaseApplication.attachBaseContext does
        RouteTables.init(app) // as PaletteApp.onCreate does
        AppHttp.init(app, config)
        AppHttp.setConfig {
            RequestConfig().apply { setDomain(Domain(System.getProperty(Backend.SERVER_URL_PROPERTY))) }
        }
        PasProxy.getInstance().initIap(app)
    }

    private fun picked(name: String, image: Boolean): Photo {
        val file = File(app.cacheDir, name)
        if (image) {
            val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.rgb(200, 120, 90))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } else {
            file.writeText("not a picture")
        }
        return Photo(name, file.absolutePath, 0L, 240, 320, file.length(), 0L, "image/jpeg")
    }

    /** Opens the screen through its launch code, as GenerateRouterImpl does for the picker. */
    private fun open(photo: Photo): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TemplateComicActivity.start(host, arrayListOf(photo), "cartoon", "0x4B00000000000103", 0, 0, 0.75f, false)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TemplateComicActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(TemplateComicActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper as time passes (its clock kept with the real one) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        var rounds = 0
        while (!condition() && rounds++ < 1500) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun thePickedPhotoIsMadeIntoAComicAndShownWithTheWatermark() {
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
        val screen = open(picked("picked.jpg", true))
        var share: Intent? = null
        waitFor {
            share = share ?: shadowOf(screen).nextStartedActivity
            share != null
        }
        assertEquals(CommonShareActivity::class.java.name, share!!.component?.className)
        val url = share!!.getStringExtra("comicImageUrl")!!
        assertTrue(url.contains("/files/"))
        waitFor { screen.isFinishing }

        // the share screen shows the made comic; the server drew the watermark band into it
        val bytes = URL(url).readBytes()
        val comic = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val band = maxOf(2, minOf(comic.width, comic.height) / 12)
        assertEquals(Color.WHITE, comic.getPixel(1, comic.height - 2 * band))
    }

    @Test
    fun aFailedMakeShowsTheFailureDialogWhoseOkLeavesTheScreen() {
        // the server cannot read the upload as a picture and fails the job
        val screen = open(picked("broken.jpg", false))
        waitFor { ShadowDialog.getLatestDialog() is MessageDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Make failure", dialog.findViewById<TextView>(R.id.tvMsg)!!.text.toString())
        assertNull(shadowOf(screen).nextStartedActivity)

        dialog.findViewById<View>(R.id.btnOk)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
