/*
 * Wraps a parent Transition as a ComposeAnimation of type ANIMATED_VISIBILITY, exposing the parent
 * itself as the animation object and keeping its label.
 */
package animation.preview

import androidx.compose.animation.core.Transition
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

internal class AnimatedVisibilityAnimation(
    parent: Transition<Any>,
    parentLabel: String?
) : ComposeAnimation {
    override val animationObject: Transition<Any> = parent
    override val type: ComposeAnimationType = ComposeAnimationType.ANIMATED_VISIBILITY
    /**
     * Always these two states, whatever states the parent transition itself has.
     */
    override val states: Set<EnterExitState> = setOf(EnterExitState.Enter, EnterExitState.Exit)
    override val label: String? = parentLabel
}
