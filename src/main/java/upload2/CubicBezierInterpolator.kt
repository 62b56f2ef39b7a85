/*
 * Maps an animation's time fraction to progress on a cubic Bézier curve from (0,0) to (1,1) shaped
 * by two control points. getInterpolation steps the curve parameter in 4096 increments until the
 * curve's x reaches the input, then returns y at that step.
 */
package upload2

import android.graphics.PointF
import android.view.animation.Interpolator

class CubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : Interpolator {
    private val controlPoint1 = PointF()
    private val controlPoint2 = PointF()
    /**
     * Step of 1/4096, so the scan covers u from 0 up to 4095/4096.
     */
    private val precision = 0.00024414062f
    /**
     * The next scan starts at this step and is reset only by inputs 0 and 1, so an input smaller
     * than the last one returns y at the last found step.
     */
    private var cachedIndex = 0

    init {
        controlPoint1.x = x1
        controlPoint1.y = y1
        controlPoint2.x = x2
        controlPoint2.y = y2
    }

    override fun getInterpolation(input: Float): Float {
        if (input == 0f) {
            cachedIndex = 0
        }
        var u = 0.0
        for (i in cachedIndex..4095) {
            u = i * precision.toDouble()
            if (bezier(u, controlPoint1.x.toDouble(), controlPoint2.x.toDouble()) >= input) {
                cachedIndex = i
                break
            }
        }
        val result = bezier(u, controlPoint1.y.toDouble(), controlPoint2.y.toDouble())
        if (input == 1f) {
            cachedIndex = 0
        }
        return result.toFloat()
    }

    private fun bezier(t: Double, a: Double, b: Double): Double {
        return 3 * (1 - t) * (1 - t) * t * a + 3 * (1 - t) * t * t * b + t * t * t
    }
}
