/*
 * Keeps the current InputMode in Compose state, so readers of mode recompose whenever setMode
 * assigns a different value.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class InputModeState(
    initialMode: InputMode,
    private val onRequestModeChange: (InputMode) -> Boolean,
) : InputModeProvider {
    private val modeState: MutableState<InputMode> = mutableStateOf(initialMode)

    override val mode: InputMode get() = modeState.value

    fun setMode(mode: InputMode){
        modeState.value=mode
    }



}
