package ui.unit

/**
 * A unit used to represent text-based sizes such as font size or letter spacing.
 * There are different types of units defined within this class such as [TextUnitType.Sp] and
 * [TextUnitType.Em].
 */
@kotlin.jvm.JvmInline
value class TextUnit internal constructor(
    @PublishedApi internal val packedValue: Long
) {
    /**
     * unspecified has type bits 0 and a NaN value, so isUnspecified tests only rawType.
     */
    companion object {
        /**
         * Indexed by the type bits shifted down 32, so the order must match the TextUnitType
         * constants: Unspecified is 0, Sp is 1, Em is 2. A type byte above 2 makes type throw.
         */
        private val types = arrayOf(
            TextUnitType.Unspecified, TextUnitType.Sp, TextUnitType.Em
        )

        /** A [TextUnit] with a NaN value and no unit type, used as a placeholder value. */
        val unspecified = packUnit(0L, Float.NaN)
    }

    /**
     * The bits of [packedValue] that hold the unit type.
     */
    internal val rawType: Long
        get() = packedValue and 0xFF00000000L

    /**
     * The unit type of this TextUnit.
     */
    val type: TextUnitType
        get() = types[rawType.ushr(32).toInt()]

    /**
     * The value of the TextUnit. Could be interpreted in different ways based on the [type].
     */
    val value: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFF).toInt())

    override fun toString(): String {
        return when (type) {
            TextUnitType.Unspecified -> "Unspecified"
            TextUnitType.Sp -> "$value.sp"
            TextUnitType.Em -> "$value.em"
            else -> "Invalid"
        }
    }

}
