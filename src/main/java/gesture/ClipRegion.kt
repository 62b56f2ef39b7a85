package gesture

import android.graphics.RectF

/**
 * The area an item may be moved in: its bounds, their rotation in degrees about their centre, and
 * the largest size the item may be scaled to.
 */
interface ClipRegion {
    fun bounds(): RectF

    fun rotation(): Float

    fun maxWidth(): Float

    fun maxHeight(): Float
}
