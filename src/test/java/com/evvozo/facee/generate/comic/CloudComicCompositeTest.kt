package com.evvozo.facee.generate.comic

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import com.evvozo.facee.router.PasProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * The comic's cloud make as the comic screen starts it: CompositeManager compresses the photo, uploads it
 * through the app's OSS path, asks the server to make the comic and polls until the result file;
 * the result carries the watermark unless the user is subscribed.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        StandInStore.resetForTest()
        app = RuntimeEnvironment.getApplication()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun make(name: String): Bitmap {
        val picked = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        picked.eraseColor(Color.rgb(200, 120, 90))
        val file = File(app.cacheDir, name)
        FileOutputStream(file).use { picked.compress(Bitmap.CompressFormat.JPEG, 95, it) }

        var result: CompositeResult<ValmeVikQueryResponse.Data>? = null
        CompositeManager.getInstance().composeAsync(
            View(app), false, true, "tc001", "report-1", null,
            "https://cdn.example/template.zip", null,
            listOf(file.absolutePath), CompositeRequest.AIConfig(0, 0, 0f)
        ).subscribe { r -> result = r }
        waitFor { result != null }
        assertEquals(result!!.message, true, result!!.isSuccess)
        val url = result!!.data!!.fileUrl
        assertTrue(url.contains("/files/"))
        val bytes = URL(url).readBytes()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** The colour inside the bottom band where the server draws the watermark when asked. */
    private fun watermarkSpot(comic: Bitmap): Int {
        val band = maxOf(2, minOf(comic.width, comic.height) / 12)
        return comic.getPixel(1, comic.height - 2 * band)
    }

    @Test
    fun aPickedPhotoBecomesTheServersComicWithTheWatermark() {
        // the store holds no purchase: the client reads the user's purchases as the app does at start
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
        val comic = make("picked.jpg")
        assertNotNull(comic)
        assertEquals(Color.WHITE, watermarkSpot(comic))
    }

    @Test
    fun aSubscriberGetsTheComicWithoutTheWatermark() {
        StandInStore.setPurchasedForTest("mokoroom_subscription_yearly", BillingClient.SkuType.SUBS)
        PasProxy.getInstance().restorePurchase()
        waitFor { PasProxy.getInstance().isPurchased() }
        val comic = make("picked2.jpg")
        assertNotEquals(Color.WHITE, watermarkSpot(comic))

        // the purchase was this test's own: the store forgets it and the gate closes again
        StandInStore.resetForTest()
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
    }
}
