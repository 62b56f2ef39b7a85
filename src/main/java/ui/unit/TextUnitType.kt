/*
 * Tags a text unit with values placed at bit 32 and above, matching the type bits TextUnit packs
 * over its float; unknown values print Invalid.
 */
package ui.unit

@kotlin.jvm.JvmInline
value class TextUnitType internal constructor(internal val value: Long) {
    companion object {
        val Unspecified = TextUnitType(0L)

        val Sp = TextUnitType(0x100000000L)

        val Em = TextUnitType(0x200000000L)
    }

    override fun toString(): String = when {
        (value == Unspecified.value) -> "Unspecified"
        (value == Sp.value) -> "Sp"
        (value == Em.value) -> "Em"
        else -> "Invalid"
    }
}
