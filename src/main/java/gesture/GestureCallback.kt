package gesture

import android.graphics.PointF

/**
 * What a gesture handler reports while the user moves, resizes or rotates its item: the first
 * finger down, every change of the item, the release (with whether the item was changed) and a
 * quick tap with its point.
 */
interface GestureCallback {
    fun onTouchDown()

    fun onDrag(x: Float, y: Float)

    fun onUp(moved: Boolean)

    fun onTap(point: PointF)
}
