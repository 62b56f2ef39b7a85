/*
 * Wraps an Int flag for touch or keyboard input without allocating an object. The private
 * constructor means only the two companion getters create values, and equality compares the
 * wrapped Int.
 */
package app.input

@JvmInline
value class InputMode private constructor(private val mode: Int) {

    companion object {
        private const val TOUCH: Int = 1 shl 0
        private const val KEYBOARD: Int = 1 shl 1

        val touch: InputMode
            get() = InputMode(TOUCH)

        val keyboard: InputMode
            get() = InputMode(KEYBOARD)
    }

    override fun toString(): String {
        return when {
            mode == TOUCH -> "Touch"
            mode == KEYBOARD -> "Keyboard"
            else -> "Error"
        }
    }
}
