package com.evvozo.facee.generate.comic.engine.view

import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dordeno.mobile.engine.entity.VeMSize
import com.dordeno.mobile.engine.slide.SlidePosInfo
import gesture.GeometryUtil
import gesture.GestureCallback
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import kotlin.math.cos
import kotlin.math.sin

/**
 * The comic editor's overlay: a finger moves, pinches and turns the picture, and every change
 * reaches the slide in stream pixels the way LocalMakeEditorView hands it to the engine.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomEditorPlayerViewTest {

    private lateinit var view: CustomEditorPlayerView
    private val slide = SlidePosInfo()
    private val downTime = SystemClock.uptimeMillis()

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        view = CustomEditorPlayerView(context, Robolectric.buildAttributeSet().build())
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)
        // A square 2160 px stream fits the 1080x1920 view 1080 wide and 420 px down: one view
        // pixel is two stream pixels.
        val stream = VeMSize(2160, 2160)
        view.setStreamSize(stream)
        val start = SlidePosInfo().apply {
            centerX = 1080f
            centerY = 1080f
            width = 1000f
            height = 1000f
        }
        view.setSlideClipTarget(ModeGestureHandler(context), start, null, stream)
        view.fakeViewListener = object : GestureCallback {
            override fun onTouchDown() {}
            override fun onDrag(x: Float, y: Float) {
                GeometryUtil.fillSlidePosInfo(view.getFakePosInfo(), slide)
            }
            override fun onUp(moved: Boolean) {}
            override fun onTap(point: PointF) {}
        }
    }

    @Test
    fun dragMovesTheSlideByTheFingerTravelAndKeepsItsCentreOnTheVideo() {
        touch(MotionEvent.ACTION_DOWN, PointF(540f, 960f))
        touch(MotionEvent.ACTION_MOVE, PointF(640f, 1000f))
        assertEquals(1280f, slide.centerX, 0.01f)
        assertEquals(1160f, slide.centerY, 0.01f)
        assertEquals(1000f, slide.width, 0.01f)

        // Far past the right edge the centre stops on the video's edge.
        touch(MotionEvent.ACTION_MOVE, PointF(3000f, 960f))
        assertEquals(2160f, slide.centerX, 0.01f)
        assertEquals(1080f, slide.centerY, 0.01f)
    }

    @Test
    fun pinchScalesBySpreadAndTurnsWithTheFingers() {
        touch(MotionEvent.ACTION_DOWN, PointF(440f, 960f))
        twoFingers(200f, 0f)
        twoFingers(220f, 0f)
        twoFingers(440f, 0f)
        assertEquals(2000f, slide.width, 0.1f)
        assertEquals(2000f, slide.height, 0.1f)
        assertEquals(0, slide.mAngle)

        twoFingers(440f, 10f)
        twoFingers(440f, 40f)
        assertEquals(30, slide.mAngle)
        assertEquals(2000f, slide.width, 0.1f)
        assertEquals(1080f, slide.centerX, 0.01f)
    }

    @Test
    fun theCornerHandleTurnsTheSlideAboutItsOwnCentre() {
        // The turn handle answers within 100 px of rotateBitmapPointF, (0, 0) as the view leaves
        // it; the slide's centre is at (540, 960) in the view.
        val centre = PointF(540f, 960f)
        val down = PointF(40f, 60f)
        touch(MotionEvent.ACTION_DOWN, down)
        touch(MotionEvent.ACTION_MOVE, GeometryUtil.rotatePoint(down, centre, 10f))
        touch(MotionEvent.ACTION_MOVE, GeometryUtil.rotatePoint(down, centre, 30f))
        assertEquals(30, slide.mAngle)
        assertEquals(1080f, slide.centerX, 0.01f)
        assertEquals(1080f, slide.centerY, 0.01f)
    }

    private fun touch(action: Int, point: PointF) {
        view.onTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, point.x, point.y, 0))
    }

    // Two fingers spread apart by spread px about the item's centre, on a line turned by degrees.
    private fun twoFingers(spread: Float, degrees: Float) {
        val radians = Math.toRadians(degrees.toDouble())
        val dx = (spread / 2 * cos(radians)).toFloat()
        val dy = (spread / 2 * sin(radians)).toFloat()
        val properties = Array(2) { i -> MotionEvent.PointerProperties().apply { id = i } }
        val coords = arrayOf(
            MotionEvent.PointerCoords().apply { x = 540f - dx; y = 960f - dy },
            MotionEvent.PointerCoords().apply { x = 540f + dx; y = 960f + dy }
        )
        view.onTouchEvent(
            MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 2,
                properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        )
    }
}
