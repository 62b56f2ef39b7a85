package gesture

import android.graphics.PointF
import android.view.MotionEvent
import com.dordeno.mobile.engine.slide.SlidePosInfo
import fakedraw.StickerItem
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Plane maths of the gesture handlers, in view coordinates (y grows downwards, so a positive angle
 * turns clockwise on screen).
 */
object GeometryUtil {

    /** [point] turned by [degrees] about [center]; a new point. */
    @JvmStatic
    fun rotatePoint(point: PointF, center: PointF, degrees: Float): PointF {
        val radians = Math.toRadians(degrees.toDouble())
        val cos = cos(radians)
        val sin = sin(radians)
        val dx = (point.x - center.x).toDouble()
        val dy = (point.y - center.y).toDouble()
        return PointF(
            (center.x + dx * cos - dy * sin).toFloat(),
            (center.y + dx * sin + dy * cos).toFloat()
        )
    }

    /** Distance in px between the first two fingers. */
    @JvmStatic
    fun pointerDistance(event: MotionEvent): Float {
        val dx = event.getX(1) - event.getX(0)
        val dy = event.getY(1) - event.getY(0)
        return sqrt(dx * dx + dy * dy)
    }

    /** Angle in degrees of the line from the first finger to the second. */
    @JvmStatic
    fun pointerAngle(event: MotionEvent): Float {
        val dx = (event.getX(1) - event.getX(0)).toDouble()
        val dy = (event.getY(1) - event.getY(0)).toDouble()
        return Math.toDegrees(atan2(dy, dx)).toFloat()
    }

    /** The same angle within [0, 360). */
    @JvmStatic
    fun normalizeAngle(degrees: Float): Float {
        val angle = degrees % 360f
        return if (angle < 0f) angle + 360f else angle
    }

    /** Copies the overlay's item (in stream pixels) into the engine's slide position. */
    @JvmStatic
    fun fillSlidePosInfo(item: StickerItem?, slidePosInfo: SlidePosInfo) {
        if (item == null) {
            return
        }
        slidePosInfo.centerX = item.centerX
        slidePosInfo.centerY = item.centerY
        slidePosInfo.width = item.width
        slidePosInfo.height = item.height
        slidePosInfo.mAngle = normalizeAngle(item.angle).roundToInt() % 360
    }
}
