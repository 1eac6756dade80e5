package com.dorvorio.onphone.ui.components.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

// Content shown inside the AnimatedVisibility while the keyboard is hidden.
@Composable
internal inline fun AnimatedVisibilityScope.HideIfKeyboardContent(content: @Composable () -> Unit) {
    // The AnimatedVisibilityScope receiver only limits where this can be called; content gets no
    // modifiers from it.
    content()
}
