package com.evvozo.facee.generate.comic

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import androidx.lifecycle.ViewModelProvider
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.viewmodel.FaceFusionVIewModel
import com.evvozo.facee.router.GenerateRouterMgr
import com.evvozo.facee.router.PasProxy
import com.dordeno.mobile.componnent.qviapservice.base.IapListener
import com.evvozo.facee.api.FaceApi
import com.evvozo.palette.bean.TemplateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.evvozo.facee.tools.StorageDirs
import com.evvozo.facee.tools.stringToHex
import com.huantansheng.easyphotos.models.album.entity.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import java.io.File
import java.io.FileOutputStream

/**
 * The face-fusion screen as the picker hands a photo to it (/generate/router). The server
 * makes the video (cfc/file/out/make, polled through queryResult) and the screen downloads it;
 * leaving saves the mp4 into the gallery folder, watermarked for a user without a subscription and
 * as made for a subscriber. A make job the server fails ends in the exit dialog with its message.
 * A subscriber's restore answered before an older, empty store answer keeps the purchase.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateFaceFusionActivityTest {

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
        // the store holds no purchase: the client reads the user's purchases as the app does at start
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /** The backend's face-video template, as the template list serves it. */
    private fun videoTemplate(): TemplateInfo {
        var template: TemplateInfo? = null
        GlobalScope.launch(Dispatchers.IO) {
            template = FaceApi.queryTemplateGroup("video").data!!.first { it.templateCode == "0x4B00000000000301" }
        }
        waitFor { template != null }
        return template!!
    }

    /**
     * The picker's hand-off: for a face-video template the picker asks /generate/router for the
     * face-fusion screen, with the picked photo.
     */
    private fun open(picked: File): TemplateFaceFusionActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val photo = Photo(picked.name, Uri.fromFile(picked), picked.path, 0, 240, 320, picked.length(), 0, "image/jpeg")
        val template = videoTemplate()
        assertTrue(GenerateRouterMgr.getInstance().supportFaceFusion(template))
        GenerateRouterMgr.getInstance().goGenerateFaceFusion(
            host, arrayListOf(photo), template.titleFromTemplate, template.groupCode, template.templateCode, template.templateRule, 0.75f, false
        )
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TemplateFaceFusionActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(TemplateFaceFusionActivity::class.java, intent).setup().get()
    }

    /** Picks a photo and waits for the server's video in the download folder: the screen and the video. */
    private fun make(name: String): Pair<TemplateFaceFusionActivity, File> {
        val picked = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 90)) }
        FileOutputStream(picked).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val screen = open(picked)

        // made by the server and downloaded into the download folder
        val model = ViewModelProvider(screen)[FaceFusionVIewModel::class.java]
        waitFor { model.makeSuccess.value != null }
        val video = File(model.makeSuccess.value!!.first)
        assertEquals(StorageDirs.getDirectory("download"), video.parentFile)
        assertTrue(video.name.endsWith(".mp4") && video.length() > 0)
        // what the device's decoder reads of it: the length and frame size the server gave
        val output = model.makeSuccess.value!!.second
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "${(output.durationInSec * 1000).toInt()}")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "${output.width}")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "${output.height}")
        return screen to video
    }

    /** The gallery row of the saved video. */
    private fun savedVideo(): ContentValues {
        val saved = shadowOf(app.contentResolver).insertStatements.map { it.contentValues }
            .single { it.getAsString(MediaStore.MediaColumns.MIME_TYPE)?.startsWith("video/") == true }
        assertEquals(StorageDirs.getFaceeDir(), saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        return saved
    }

    /** Leaving asks to save; saving puts the video into the gallery folder, then the screen ends. */
    private fun leaveAndSave(screen: TemplateFaceFusionActivity): ContentValues {
        screen.findViewById<View>(R.id.ivHome)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.evvozo.facee.tools.R.id.tvPositive)!!.performClick()
        waitFor { screen.isFinishing }
        assertEquals(app.getString(R.string.txt_saved), ShadowToast.getTextOfLatestToast())
        return savedVideo()
    }

    @Test
    fun thePickedPhotoBecomesTheServersVideoSavedWatermarkedToTheGallery() {
        val (screen, video) = make("picked.jpg")
        val saved = leaveAndSave(screen)
        // the gallery got the watermarked export, not the download
        val watermarked = File(video.path.replace(".mp4", "_water_mask.mp4"))
        assertTrue(watermarked.exists())
        assertEquals("${watermarked.name.stringToHex()}.mp4", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    @Test
    fun aSubscriberSavesTheVideoWithoutTheWatermark() {
        StandInStore.setPurchasedForTest("mokoroom_subscription_yearly", BillingClient.SkuType.SUBS)
        PasProxy.getInstance().restorePurchase()
        waitFor { PasProxy.getInstance().isPurchased() }

        val (screen, video) = make("picked2.jpg")
        // no remove-watermark entry for a subscriber
        assertEquals(View.GONE, screen.findViewById<View>(R.id.view_delete_watermark_delegate)!!.visibility)
        val saved = leaveAndSave(screen)
        // the gallery got the download as made
        assertFalse(File(video.path.replace(".mp4", "_water_mask.mp4")).exists())
        assertEquals("${video.name.stringToHex()}.mp4", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))

        // the purchase was this test's own: the store forgets it and the gate closes again
        StandInStore.resetForTest()
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
    }

    @Test
    fun aRestoreAskedWhileAnOlderQueryIsOutKeepsThePurchase() {
        // the store is slow with the answer to a query asked while it held no purchase
        val late = StandInStore.holdNextAnswerForTest(BillingClient.SkuType.SUBS)
        PasProxy.getInstance().restorePurchase()
        waitFor { late.read.count == 0L }
        StandInStore.setPurchasedForTest("mokoroom_subscription_yearly", BillingClient.SkuType.SUBS)
        PasProxy.getInstance().restorePurchase()
        waitFor { PasProxy.getInstance().isPurchased() }

        // the older, empty answer arrives last: the subscriber stays one
        var reloaded = false
        val listener = object : IapListener {
            override fun onPurchaseResult(code: Int, success: Boolean, message: String?) {}
            override fun onPayResult(code: Int, success: Boolean, message: String?, productId: String?) {}
            override fun onPurchaseUpdated() {}
            override fun onPurchaseReload() { reloaded = true }
        }
        PasProxy.getInstance().addIapListener(listener)
        late.release.countDown()
        waitFor { reloaded }
        PasProxy.getInstance().removeIapListener(listener)
        assertTrue(PasProxy.getInstance().isPurchased())

        StandInStore.resetForTest()
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
    }

    @Test
    fun aVideoSavedFromTheShareListLeavesWithoutAskingAgain() {
        val (screen, _) = make("picked3.jpg")
        // "download", the first item of the share list, saves the video into the gallery
        val items = screen.findViewById<RecyclerView>(com.evvozo.facee.sns.R.id.recyclerShare)!!
        waitFor { items.findViewHolderForAdapterPosition(0) != null }
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { app.getString(R.string.txt_saved) == ShadowToast.getTextOfLatestToast() }
        savedVideo()

        screen.findViewById<View>(R.id.ivHome)!!.performClick()
        assertTrue(screen.isFinishing)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun aMakeJobTheServerFailsEndsInTheExitDialog() {
        // not a picture: the server's make job fails on it
        val picked = File(app.cacheDir, "broken.jpg").apply { writeText("not a picture") }
        val screen = open(picked)

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            "the uploaded file is not an image",
            dialog.findViewById<TextView>(com.evvozo.facee.tools.R.id.tvMessage)!!.text.toString()
        )
        dialog.findViewById<TextView>(com.evvozo.facee.tools.R.id.tvPositive)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
