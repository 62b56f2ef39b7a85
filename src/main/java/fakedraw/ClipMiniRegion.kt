package fakedraw

import android.graphics.RectF
import gesture.ClipRegion

/**
 * The overlay's limit for its item: the centre may go anywhere inside [rect] (turned by [angle]
 * degrees), and the item may grow to [maxWidth] x [maxHeight].
 */
class ClipMiniRegion(
    private val rect: RectF,
    private val angle: Float,
    private val maxWidth: Float,
    private val maxHeight: Float
) : ClipRegion {

    override fun bounds(): RectF = rect

    override fun rotation(): Float = angle

    override fun maxWidth(): Float = maxWidth

    override fun maxHeight(): Float = maxHeight
}
