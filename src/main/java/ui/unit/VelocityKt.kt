/*
 * Packs two floats' raw bits into one Long: x high, y low.
 */
package ui.unit

fun packVelocity(x: Float, y: Float): Velocity {
    val xp = x.toBits().toLong()
    val yp = y.toBits().toLong()
    return Velocity(xp shl 32 or (yp and 0xFFFFFFFF))
}
