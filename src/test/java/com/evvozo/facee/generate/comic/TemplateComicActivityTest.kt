package com.evvozo.facee.generate.comic

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.graphics.PixelFormat
import android.media.ImageReader
import android.view.Surface
import android.view.SurfaceView
import org.robolectric.shadows.ShadowSurfaceView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.generate.comic.newcomic.aiface.AiFaceSelectView
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.evvozo.facee.router.GenerateRouterMgr
import com.evvozo.facee.router.PasProxy
import com.dordeno.mobile.component.template.XytManager
import com.dordeno.mobile.engine.entity.VeMSize
import com.evvozo.facee.generate.comic.newcomic.LocalMakeEditorView
import com.evvozo.facee.tools.MmkvUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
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
 * The comic screen opened as the picker opens it (GenerateRouterMgr.goGenerate with the picked
 * photo) loads the template, makes the comic in the cloud (compress, upload, make, poll) and hands
 * the result to the share screen, which shows it; the watermark is there for a non-subscriber.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    }

    private fun picked(name: String, image: Boolean, figure: Boolean = false): Photo {
        val file = File(app.cacheDir, name)
        if (image) {
            val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.rgb(200, 120, 90))
            // a figure in the middle, which the segmentation tells from the background
            if (figure) Canvas(bitmap).drawRect(60f, 80f, 180f, 240f, Paint().apply { color = Color.rgb(40, 60, 200) })
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } else {
            file.writeText("not a picture")
        }
        return Photo(name, file.absolutePath, 0L, 240, 320, file.length(), 0L, "image/jpeg")
    }

    /** Opens the screen as the picker does, through the generate router. */
    private fun open(photo: Photo, templateCode: String = "0x4B00000000000103", allowGenderChange: Int = 0): Activity =
        openController(photo, templateCode, allowGenderChange).get()

    private fun openController(photo: Photo, templateCode: String, allowGenderChange: Int = 0): ActivityController<TemplateComicActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the picker's hand-off: EasyPhotosActivity asks /generate/router to open the make screen
        GenerateRouterMgr.getInstance().goGenerate(host, arrayListOf(photo), "cartoon", templateCode, 0, allowGenderChange, 0.75f, false)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TemplateComicActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(TemplateComicActivity::class.java, intent).setup()
    }

    /**
     * The host's window system gives the editor's player its surface, which follows its view's
     * size, while the main looper runs until [condition] holds.
     */
    private fun waitWithEditorSurface(editor: LocalMakeEditorView, condition: () -> Boolean) {
        val surfaceView = editor.findViewById<SurfaceView>(com.dordeno.mobile.engine.R.id.qv_editor_surface_view)!!
        val host = object : ShadowSurfaceView.FakeSurfaceHolder() {
            val given: Surface = ImageReader.newInstance(96, 128, PixelFormat.RGBA_8888, 2).surface
            override fun getSurface() = given
        }
        val callbacks = shadowOf(surfaceView).fakeSurfaceHolder.callbacks.toList()
        callbacks.forEach { it.surfaceCreated(host) }
        var surfaceSize = Pair(0, 0)
        waitFor {
            val size = Pair(surfaceView.width, surfaceView.height)
            if (size != surfaceSize && size.first > 0) {
                surfaceSize = size
                callbacks.forEach { it.surfaceChanged(host, PixelFormat.RGBA_8888, size.first, size.second) }
            }
            condition()
        }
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

    @Test
    fun withAStyleChangeAllowedTheDefaultStyleIsMadeAndShownOnTheScreen() {
        AiImageEngine.init(app) // as the app's start does: the style list follows the photo's gender
        val screen = open(picked("styled.jpg", true), "0x4B00000000000103", allowGenderChange = 1)
        val styles = screen.findViewById<AiFaceSelectView>(R.id.aiFaceSelectView)!!
        val image = screen.findViewById<ImageView>(R.id.ivImg)!!
        // the made style's file id is set as its Glide load into the image starts: wait for that load too
        waitFor { styles.fileId.isNotEmpty() && image.drawable is BitmapDrawable }

        // the screen's own image shows the made comic (the server inverts the photo's colours)
        val shown = (image.drawable as BitmapDrawable).bitmap
        val pixel = shown.getPixel(shown.width / 2, shown.height / 2)
        assertTrue(Math.abs(Color.red(pixel) - 55) < 12 && Math.abs(Color.green(pixel) - 135) < 12 && Math.abs(Color.blue(pixel) - 165) < 12)
        assertTrue(styles.findViewById<RecyclerView>(R.id.recyclerView)!!.childCount > 1)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivShare)!!.visibility)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /** A template with related styles: the first style is made in the cloud and shown in the screen's image. */
    private fun makeTheFirstRelatedStyle(): Activity {
        val screen = open(picked("related.jpg", true), "0x4B00000000000104")
        val image = screen.findViewById<ImageView>(R.id.ivImg)!!
        waitFor { image.drawable is BitmapDrawable }
        val related = screen.findViewById<View>(R.id.relationTemplateView)!!
        assertTrue(related.findViewById<RecyclerView>(R.id.recyclerView)!!.childCount == 2)
        return screen
    }

    @Test
    fun theRelatedStyleIsShownWithTheWatermarkBadgeForANonSubscriber() {
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
        val screen = makeTheFirstRelatedStyle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivWaterMark)!!.visibility)
    }

    @Test
    fun aSubscriberSeesTheRelatedStyleWithoutTheWatermarkBadge() {
        StandInStore.setPurchasedForTest("mokoroom_subscription_yearly", BillingClient.SkuType.SUBS)
        PasProxy.getInstance().restorePurchase()
        waitFor { PasProxy.getInstance().isPurchased() }
        val screen = makeTheFirstRelatedStyle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ivWaterMark)!!.visibility)

        // the purchase was this test's own: the store forgets it and the gate closes again
        StandInStore.resetForTest()
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
    }

    /**
     * The local mix (subTcid 1): the cloud scene make, then the template package installed and the
     * slide project made from the result, which the editor shows; share hands its picture on.
     */
    @Test
    fun theLocalMixMakesTheSlideProjectAndSharesTheMadePicture() {
        AiImageEngine.init(app) // as the app's start does: the editor segments the made picture
        val screen = open(picked("local.jpg", true, figure = true), "0x4B00000000000101")
        val editor = screen.findViewById<LocalMakeEditorView>(R.id.editorView)!!
        // the package is installed and the editor plays the slide project of the made picture, at the template's size
        waitWithEditorSurface(editor) { editor.editorPlayViewMask?.segLabelInfos != null }
        assertEquals(VeMSize(96, 128), editor.editorPlayViewMask!!.slideStreamSize)
        assertTrue(XytManager.getXytInfo(XytManager.ttidHexStrToLong("0x4B00000000000101")) != null)
        waitFor { screen.findViewById<View>(R.id.generateProgressView)!!.visibility == View.GONE }
        // an unpaid user's remove-watermark badge opens the paywall
        val badge = editor.findViewById<View>(R.id.ivDeleteWaterMark)!!
        assertEquals(View.VISIBLE, badge.visibility)
        badge.performClick()
        assertEquals("去水印", shadowOf(screen).nextStartedActivity.getStringExtra("iap_from"))

        screen.findViewById<View>(R.id.ivShare)!!.performClick()
        var share: Intent? = null
        waitFor {
            share = share ?: shadowOf(screen).nextStartedActivity
            share != null
        }
        assertEquals(CommonShareActivity::class.java.name, share!!.component?.className)
        // the project's picture: the server's made picture (the photo's colours inverted)
        val made = BitmapFactory.decodeFile(share!!.getStringExtra("comicImageUrl"))
        val pixel = made.getPixel(made.width / 2, made.height / 2)
        assertTrue(Math.abs(Color.red(pixel) - 215) < 12 && Math.abs(Color.green(pixel) - 195) < 12 && Math.abs(Color.blue(pixel) - 55) < 12)
    }

    /**
     * The local mix's editor shows the drag tip once; the user sends the app to the background
     * during its ten-second countdown, and the tip still goes at the countdown's end.
     */
    @Test
    fun theDragTipGoesAtTheEndOfItsCountdownWithTheAppInTheBackground() {
        AiImageEngine.init(app)
        MmkvUtils.putBoolean("DRAG_TIP_FRAGMENT", false) // a first use of the editor
        val controller = openController(picked("tip.jpg", true, figure = true), "0x4B00000000000101")
        val screen = controller.get()
        val editor = screen.findViewById<LocalMakeEditorView>(R.id.editorView)!!
        waitWithEditorSurface(editor) { screen.supportFragmentManager.findFragmentByTag("DRAG_TIP_FRAGMENT") != null }

        controller.pause().stop()
        waitFor { screen.supportFragmentManager.findFragmentByTag("DRAG_TIP_FRAGMENT") == null }
    }
}
