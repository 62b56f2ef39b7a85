/*
 * Draws a photo with two small skin-coloured ovals, opens the face picker through
 * SelectFaceActivity.start, waits for face detection to fill the mask view's landmark info and
 * expects two faces. It then lets the box animation run, draws the mask once, reads its scale
 * ratio, taps the first face in view coordinates and expects the minimum-face-size dialog. The app
 * context, route tables and AI engine are set up before each test in the order the app uses.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.router.RouteTables
import com.evvozo.facee.tools.AppContext
import com.evvozo.palette.bean.TemplateInfo
import com.huantansheng.easyphotos.models.album.entity.Photo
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The face picker opened by the picker's launch code boxes every face of the photo; a tapped
 * face smaller than the minimum is refused with its message.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class SelectFaceActivityTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        com.evvozo.facee.common.AppContext.app = app // as BaseApp.attachBaseContext does
        AppContext.init(app) // as BaseApplication.attachBaseContext does
        RouteTables.init(app) // as PaletteApp.onCreate does
        AiImageEngine.init(app) // as PaletteApp.onCreate does
    }

    private fun twoSmallFaces(): File {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(40, 90, 160))
        val skin = Paint().apply { color = Color.rgb(224, 172, 140) }
        // This oval is 40 by 50 pixels centred at (110, 145), the point tapped later, and the
        // other oval has the same size centred at (290, 145).
        canvas.drawOval(90f, 120f, 130f, 170f, skin)
        canvas.drawOval(270f, 120f, 310f, 170f, skin)
        val file = File(app.cacheDir, "two.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Unlike the push preview test, the icon and preview URLs are empty here.
     */
    private fun template() = TemplateInfo(
        "", "", "US", "", "", "{}", "", 0, "trending", 1280, "", "en",
        1, 0, "", 0, "1", "tc042", "{}", "", "Summer comic", "", 1, 960
    )

    /**
     * Collects the text of every TextView under a view, depth first, so the dialog's message is
     * found without knowing its layout ids.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun facesAreBoxedAndATooSmallFaceIsRefused() {
        val file = twoSmallFaces()
        val photo = Photo("two.png", null, file.absolutePath, 0, 400, 300, file.length(), 0, "image/png")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SelectFaceActivity.start(host, photo, 400f / 300f, 400f, template(), 2)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SelectFaceActivity::class.java, intent).setup().get()

        val mask = activity.findViewById<SelectFaceView>(R.id.view_mask)!!
        // Polls for up to 20 seconds for detection and idles the main looper on each pass so that
        // work posted to it can run.
        val end = System.currentTimeMillis() + 20000
        while (mask.bitmapQFaceLandmarkInfo == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, mask.visibility)
        assertEquals(2, mask.bitmapQFaceLandmarkInfo!!.faceCount)

        // let the box animation end, draw the boxes once, then tap the first face
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        mask.draw(Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)))
        // The ratio maps photo pixels to view pixels: at a ratio of 2 the face centre (110, 145)
        // becomes the touch point (220, 290).
        val scale = mask.scaleRatio!!
        val x = 110f * scale
        val y = 145f * scale
        val now = SystemClock.uptimeMillis()
        // Only an ACTION_DOWN is sent, and the idle after it lets the refusal dialog be shown.
        mask.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        // The message is compared against the resource string rather than literal text.
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.bg_select_face_error_min_face_size)))
    }
}
