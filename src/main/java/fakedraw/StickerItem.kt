package fakedraw

/**
 * Where the overlay draws the picture it lets the user move: centre, size, clockwise angle in
 * degrees, and the offset of the turning point from the centre. The accessors below are the
 * gesture handler's way to read and change it.
 */
class StickerItem(
    var centerX: Float,
    var centerY: Float,
    var width: Float,
    var height: Float,
    var angle: Float,
    var anchorX: Float,
    var anchorY: Float
) {
    fun x(): Float = centerX

    fun y(): Float = centerY

    fun setX(x: Float) {
        centerX = x
    }

    fun setY(y: Float) {
        centerY = y
    }

    fun scaledWidth(): Float = width

    fun scaledHeight(): Float = height

    fun setScaledWidth(width: Float) {
        this.width = width
    }

    fun setScaledHeight(height: Float) {
        this.height = height
    }

    fun rotation(): Float = angle

    fun setRotation(rotation: Float) {
        angle = rotation
    }
}
