/*
 * Plays an enter animation once, the first time content is composed, and not again while it stays
 * in the composition.
 */
package com.dorvorio.onphone.ui.components.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Content that animates in when it first enters the composition (fading and unfolding unless told otherwise). */
@Composable
fun AnimatedAppearance(
    modifier: Modifier? = null,
    enter: EnterTransition? = null,
    exit: ExitTransition? = null,
    content: @Composable () -> Unit,
) {
    // Starting at false with a target of true makes AnimatedVisibility run the enter transition on
    // first composition. remember keeps this state, so recomposition does not replay it. Nothing
    // here sets the target back to false, so the exit transition never runs from this function.
    val state = remember { MutableTransitionState(false).apply { targetState = true } }
    // Null arguments fall back to a plain Modifier and to fade plus vertical expand or shrink.
    AnimatedVisibility(
        visibleState = state,
        modifier = modifier ?: Modifier,
        enter = enter ?: (fadeIn() + expandVertically()),
        exit = exit ?: (fadeOut() + shrinkVertically()),
    ) { content() }
}
