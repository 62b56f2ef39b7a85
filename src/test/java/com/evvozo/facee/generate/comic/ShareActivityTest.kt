package com.evvozo.facee.generate.comic

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.generate.R
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.evvozo.facee.router.PasProxy
import com.jallarix.iap.NewUserPaymentActivity
import org.junit.BeforeClass
import stubs.backend.Backend
import com.lyft.android.scissors2.CropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The before/after share screen. Sharing the compare picture to a sns app merges the two
 * cropped pictures, saves them to the gallery and sends the app the saved picture; the pro badge
 * opens the paywall for a user who has not paid, and a purchase there takes the badge away.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareActivityTest {

    private lateinit var app: Application

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            Backend.startForApp()
        }
    }

    @Before
    fun setUp() {
        StandInStore.resetForTest()
        app = RuntimeEnvironment.getApplication()
        // the store holds no purchase: the client reads the user's purchases as the app does at start
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
    }

    private fun picture(name: String, color: Int): String {
        val bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun open(): ShareActivity {
        val intent = Intent(app, ShareActivity::class.java)
            .putExtra("originImageUrl", picture("origin.png", Color.BLUE))
            .putExtra("comicImageUrl", picture("comic.png", Color.RED))
            .putExtra("ratio", 0.75f)
        return Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
    }

    @Test
    fun sharingTheCompareSavesItToTheGalleryAndSendsItToTheApp() {
        // Instagram is installed and takes pictures.
        val instagram = ComponentName("com.instagram.android", "com.instagram.android.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(instagram)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            instagram, IntentFilter(Intent.ACTION_SEND, "image/*")
        )
        val gallery = TestGallery.install()
        val share = open()
        waitFor {
            share.findViewById<CropView>(R.id.img_origin)!!.drawable != null &&
                share.findViewById<CropView>(R.id.img_ps)!!.drawable != null
        }
        val items = share.findViewById<RecyclerView>(com.evvozo.facee.sns.R.id.recyclerShare)!!
        waitFor { items.findViewHolderForAdapterPosition(2) != null }
        items.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // "DL,TT,IN,...": Instagram

        waitFor { shadowOf(share).peekNextStartedActivity() != null }
        val sent = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.instagram.android", sent.`package`)
        assertEquals("image/*", sent.type)
        assertNotNull(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(app.getString(R.string.txt_saved), ShadowToast.getTextOfLatestToast())

        waitFor { gallery.pictures().isNotEmpty() && gallery.pictures()[0].file.length() > 0 }
        val saved = gallery.pictures().single()
        assertEquals("DCIM/Facee", saved.values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("image/png", saved.values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The two pictures side by side, with the watermark of an unpaid user.
        val merged = BitmapFactory.decodeFile(saved.file.absolutePath)
        assertEquals(2 * share.findViewById<CropView>(R.id.img_ps)!!.width, merged.width)
        assertEquals(Color.BLUE, merged.getPixel(2, 2))
        assertEquals(Color.RED, merged.getPixel(merged.width / 2 + 2, 2))
    }

    @Test
    fun theProBadgeOpensThePaywallWhereAPurchaseTakesTheBadgeAway() {
        val share = open()
        val pro = share.findViewById<ImageView>(R.id.imgPro)!!
        assertTrue(pro.isShown)
        pro.performClick()
        val intent = shadowOf(share).nextStartedActivity
        assertEquals(NewUserPaymentActivity::class.java.name, intent.component?.className)

        // the user buys on the paywall (the store owns the plans this test set)
        try {
            PaywallPurchase.buyOn(intent, ::waitFor)
            // the share screen heard of the purchase
            waitFor { pro.visibility == View.GONE }
        } finally {
            PaywallPurchase.forget(::waitFor)
        }
    }
}
