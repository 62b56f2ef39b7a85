package ui.unit

/**
 * Builds a [TextUnit] holding [value] with the given unit [type].
 */
fun packWithType(value: Float, type: Long): TextUnit {
    // packUnit takes the type first. The type is ORed in unmasked, so it must already sit above
    // the low 32 bits, as TextUnitType values do.
    return packUnit(type, value)
}

/**
 * This [Double] as a [TextUnit] of type [TextUnitType.Sp].
 */
val Double.sp: TextUnit
    get() = packUnit(0x100000000L, this.toFloat())

/**
 * This [Int] as a [TextUnit] of type [TextUnitType.Sp].
 */
val Int.sp: TextUnit
    get() = packUnit(0x100000000L, this.toFloat())

/**
 * Whether this [TextUnit] has no unit type.
 */
internal fun TextUnit.isUnspecified() = rawType == 0L

// packUnit puts the type in the upper 32 bits and the float bits of the value
// in the lower 32 bits.
@PublishedApi
internal fun packUnit(unitType: Long, v: Float) =
    TextUnit(unitType or (v.toBits().toLong() and 0xFFFFFFFF))
