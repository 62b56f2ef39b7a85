/*
 * A typed enter/exit state whose private constructor leaves Enter and Exit as its only values.
 */
package animation.preview

@JvmInline
internal value class EnterExitState private constructor(private val value: String) {
    companion object {
        val Enter = EnterExitState("Enter")
        val Exit = EnterExitState("Exit")
    }

    override fun toString(): String = value
}
