package app.input

/**
 * Hands out the current input mode; InputModeState keeps it in Compose state.
 */
interface InputModeProvider {
    val mode: InputMode
}
