/*
 * Registers Compose transitions for preview tooling, one entry per Transition object. Each track
 * method first claims the transition in its state map under that map's lock, and returns early if
 * the transition is already there. It then builds a ComposeAnimation through
 * ComposeAnimationParser, adds it to a tracked set and passes it to the onAnimationTracked hook.
 * AnimatedVisibility parents are also seeked to time zero in their stored enter/exit state before
 * onSeek runs. Logging happens only while debugLogging is true.
 */
package animation.preview

import android.util.Log
import androidx.compose.animation.core.Transition
import androidx.compose.animation.tooling.ComposeAnimation

internal open class PreviewAnimationClock(private val setAnimationsTimeCallback: () -> Unit) {
    private val tag = "PreviewAnimationClock"
    private var debugLogging: Boolean = false

    /**
     * Snapshot of a transition's current and target state, taken when it is first tracked.
     */
    data class TransitionState(val current: Any, val target: Any)

    private val trackedTransitions = HashSet<TransitionAnimation>()
    private val trackedAnimatedVisibilities = HashSet<AnimatedVisibilityAnimation>()
    val transitionStates = HashMap<Transition<Any>, TransitionState>()
    private val transitionLock = Any()

    /**
     * A key's presence marks an AnimatedVisibility parent as tracked, and its value is the state
     * the parent was seeked to.
     */
    val animatedVisibilityStates = HashMap<Transition<Any>, EnterExitState>()
    private val animatedVisibilityLock = Any()

    // Initial and target visibility used to seek the transition to the given state
    private fun isEnterState(state: EnterExitState): Pair<Boolean, Boolean> =
        if (state == EnterExitState.Enter) Pair(false, true) else Pair(
            true,
            false
        )

    fun trackAnimatedVisibility(parent: Transition<Any>, onSeek: () -> Unit) {
        synchronized(animatedVisibilityLock) {
            if (animatedVisibilityStates.containsKey(parent)) {
                if (debugLogging) Log.d(tag, "AnimatedVisibility transition $parent is already being tracked")
                return
            }

            // currentState must be a Boolean or the cast throws. A visible parent (true) is stored
            // as Exit, and a hidden one (false) as Enter.
            val initialState = if (parent.currentState as Boolean) {
                EnterExitState.Exit
            } else {
                EnterExitState.Enter
            }
            animatedVisibilityStates[parent] = initialState
        }
        if (debugLogging) Log.d(tag, "AnimatedVisibility transition $parent is now tracked")

        val animatedVisibilityAnimation = ComposeAnimationParser.parseAnimatedVisibility(parent)
        val state =
            animatedVisibilityStates[parent]!! // Previously stored

        val (isEnter, isExit) = isEnterState(state)
        /**
         * Example: a stored Exit maps to (true, false), seeking from visible to hidden at time 0.
         * Enter maps to (false, true).
         */
        parent.seek(isEnter, isExit, 0L)
        onSeek()

        trackedAnimatedVisibilities.add(animatedVisibilityAnimation)
        onAnimationTracked(animatedVisibilityAnimation)
    }

    fun trackTransition(transition: Transition<Any>) {
        synchronized(transitionLock) {
            if (transitionStates.containsKey(transition)) {
                if (debugLogging) Log.d(tag, "Transition $transition is already being tracked")
                return
            } else {
                transitionStates[transition] = TransitionState(transition.currentState, transition.targetState
                )
            }
        }
        if (debugLogging) Log.d(tag, "Transition $transition is now tracked")

        val transitionAnimation = ComposeAnimationParser.parseTransition(transition)

        trackedTransitions.add(transitionAnimation)
        onAnimationTracked(transitionAnimation)
    }

    /**
     * Called after each new animation is added to a tracked set. The base does nothing, so
     * subclasses override it to react.
     */
    protected open fun onAnimationTracked(animation: ComposeAnimation) {}
}
