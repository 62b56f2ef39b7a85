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
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.generate.R
import com.evvozo.facee.router.PasProxy
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import stubs.backend.Backend
import org.junit.BeforeClass
import org.junit.Assert.assertFalse
import com.jallarix.iap.NewUserPaymentActivity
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The share screen of a relation template's result. Sharing to a sns app saves the picture to
 * the gallery first and sends the app the saved copy; an unpaid user sees "remove watermark" and
 * the pro badge, which opens the paywall.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RelationTemplatesShareActivityTest {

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

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun open(): RelationTemplatesShareActivity {
        val bitmap = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GREEN)
        val result = File(app.cacheDir, "relation.png")
        result.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, RelationTemplatesShareActivity::class.java)
            .putExtra("comicImageUrl", result.absolutePath)
            .putExtra("ratio", 0.75f)
        return Robolectric.buildActivity(RelationTemplatesShareActivity::class.java, intent).setup().get()
    }

    /** Shares the result to Snapchat; returns the intent sent and the gallery's copy. */
    private fun shareToSnapchat(): Pair<Intent, TestGallery.Row> {
        // Snapchat is installed and takes pictures.
        val snapchat = ComponentName("com.snapchat.android", "com.snapchat.android.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(snapchat)
        shadowOf(app.packageManager).addIntentFilterForActivity(snapchat, IntentFilter(Intent.ACTION_SEND, "image/*"))
        val gallery = TestGallery.install()
        val share = open()

        val items = share.findViewById<RecyclerView>(com.evvozo.facee.sns.R.id.recyclerShare)!!
        waitFor { items.findViewHolderForAdapterPosition(4) != null }
        items.findViewHolderForAdapterPosition(4)!!.itemView.performClick() // "DL,TT,IN,FB,SN,...": Snapchat

        waitFor { shadowOf(share).peekNextStartedActivity() != null }
        val sent = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.snapchat.android", sent.`package`)
        assertEquals("image/*", sent.type)
        waitFor { gallery.pictures().isNotEmpty() && gallery.pictures()[0].file.length() > 0 }
        val saved = gallery.pictures().single()
        assertEquals("DCIM/Facee", saved.values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The app gets the saved copy, not the path the screen was opened with.
        assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://media/"))
        return sent to saved
    }

    private fun marked(saved: TestGallery.Row): Boolean {
        val picture = BitmapFactory.decodeFile(saved.file.absolutePath)
        return (0 until picture.width).any { x -> (0 until picture.height).any { y -> picture.getPixel(x, y) != Color.GREEN } }
    }

    @Test
    fun sharingSavesThePictureToTheGalleryAndSendsItToTheApp() {
        val (_, saved) = shareToSnapchat()
        assertTrue("an unpaid user's copy carries the watermark", marked(saved))
    }

    @Test
    fun aSubscriberGetsNoWatermarkAndNoRemoveWatermarkEntry() {
        StandInStore.setPurchasedForTest("mokoroom_subscription_yearly", BillingClient.SkuType.SUBS)
        PasProxy.getInstance().restorePurchase()
        waitFor { PasProxy.getInstance().isPurchased() }
        try {
            val share = open()
            assertEquals(View.GONE, share.findViewById<View>(R.id.ivDeleteWaterMarkLocal)!!.visibility)
            assertEquals(View.GONE, share.findViewById<View>(R.id.imgPro)!!.visibility)
            val (_, saved) = shareToSnapchat()
            assertFalse("a subscriber's copy is as made", marked(saved))
        } finally {
            // the purchase was this test's own: the store forgets it and the gate closes again
            StandInStore.resetForTest()
            PasProxy.getInstance().restorePurchase()
            waitFor { !PasProxy.getInstance().isPurchased() }
        }
    }

    @Test
    fun anUnpaidUserSeesRemoveWatermarkAndTheProBadgeOpensThePaywallWhereAPurchaseLiftsBoth() {
        val share = open()
        val removeWatermark = share.findViewById<View>(R.id.ivDeleteWaterMarkLocal)!!
        assertEquals(View.VISIBLE, removeWatermark.visibility)
        removeWatermark.performClick()
        val fromBadge = shadowOf(share).nextStartedActivity
        assertEquals(NewUserPaymentActivity::class.java.name, fromBadge.component?.className)
        assertEquals("去水印", fromBadge.getStringExtra("iap_from"))

        val pro = share.findViewById<ImageView>(R.id.imgPro)!!
        assertEquals(View.VISIBLE, pro.visibility)
        pro.performClick()
        val intent = shadowOf(share).nextStartedActivity
        assertEquals(NewUserPaymentActivity::class.java.name, intent.component?.className)

        // the user buys on the paywall (the store owns the plans this test set)
        try {
            PaywallPurchase.buyOn(intent, ::waitFor)
            // the share screen heard of the purchase: no pro badge, no remove-watermark entry
            waitFor { pro.visibility == View.GONE && removeWatermark.visibility == View.GONE }
        } finally {
            PaywallPurchase.forget(::waitFor)
        }
    }
}
