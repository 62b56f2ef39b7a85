/*
 * Describes a font by resource id, weight and style, with value equality over all three fields, so
 * equal specs also hash alike.
 */
package app.font

class ResourceFont(
    val resId: Int,
    override val weight: FontWeight,
    override val style: FontStyle
) : FontSpec {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false
        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeds with resId, then folds in weight and then style with the usual 31 multiplier,
        // covering the same three fields that equals compares.
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceFont(resId=$resId, weight=$weight, style=$style)"
    }
}
