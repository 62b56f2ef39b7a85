package ui.unit

/**
 * x's float bits fill the upper 32 bits and y's the lower 32. Zero packs to 0L because +0f has no
 * bits set.
 */
@kotlin.jvm.JvmInline
value class Velocity(@PublishedApi internal val packedValue: Long) {

    companion object {
        /**
         * A velocity of which the horizontal and vertical components are zero, corresponding to a
         * stationary vector.
         */
        val Zero = packVelocity(0f, 0f)
    }

    /**
     * The horizontal component of the velocity in pixels per second.
     */
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * The vertical component of the velocity in pixels per second.
     */
    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFF).toInt())

    fun copy(x: Float = this.x, y: Float = this.y): Velocity = packVelocity(x, y)

    /**
     * Works on each component separately, with float rounding and NaN rules.
     */
    operator fun minus(other: Velocity): Velocity = packVelocity(x - other.x, y - other.y)

    operator fun plus(other: Velocity): Velocity = packVelocity(x + other.x, y + other.y)

    override fun toString(): String = "($x, $y) px/sec"
}
