/*
 * Wraps a Transition as a ComposeAnimation of type TRANSITION_ANIMATION, passing the given state
 * set and label through unchanged for preview tooling to list.
 */
package animation.preview

import androidx.compose.animation.core.Transition
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

internal class TransitionAnimation(
    transition: Transition<Any>,
    transitionStates: Set<Any>,
    transitionLabel: String?
) : ComposeAnimation {
    override val animationObject: Transition<Any> = transition
    override val type: ComposeAnimationType = ComposeAnimationType.TRANSITION_ANIMATION
    override val states: Set<Any> = transitionStates
    override val label: String? = transitionLabel
}
