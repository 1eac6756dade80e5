/*
 * Passes its modifier, enter and exit transitions and content unchanged to HideIfKeyboard, using
 * the default Modifier when the caller gives none.
 */
package com.dorvorio.onphone.ui.components.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Restarts HideIfKeyboard with the same arguments on recomposition.
@Composable
private inline fun HideIfKeyboardInvoker(
    modifier: Modifier = Modifier,
    enter: EnterTransition,
    exit: ExitTransition,
    noinline content: @Composable () -> Unit,
) {
    // Arguments are passed by position, so their order must match HideIfKeyboard's parameter
    // order.
    HideIfKeyboard(modifier, enter, exit, content)
}
