/*
 * Linearly interpolates floats: lerp(2, 10, 0.25) gives 0.75·2 + 0.25·10 = 4.
 */
package mathutil

object MathUtils {
    fun lerp(start: Float, stop: Float, fraction: Float): Float {
        return (1 - fraction) * start + fraction * stop
    }
}
