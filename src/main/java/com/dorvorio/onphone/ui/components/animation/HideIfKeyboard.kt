/*
 * Wraps content in an AnimatedVisibility driven by two inputs: a shown flag that starts false and
 * the soft keyboard's visibility read from window insets.
 */
package com.dorvorio.onphone.ui.components.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Shows content once composed, and hides it while the soft keyboard is open. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HideIfKeyboard(
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    content: @Composable () -> Unit,
) {
    // Starts false, so the content is hidden at first. This state is handed to
    // HideIfKeyboardShowState.
    val shown = remember { mutableStateOf(false) }
    HideIfKeyboardShowState(shown)
    // The content is visible only while shown is true and the keyboard is closed. Opening the
    // keyboard plays the exit transition, and closing it plays the enter transition again.
    AnimatedVisibility(
        visible = shown.value && !WindowInsets.isImeVisible,
        modifier = modifier,
        enter = enter,
        exit = exit,
    ) { HideIfKeyboardContent(content) }
}
