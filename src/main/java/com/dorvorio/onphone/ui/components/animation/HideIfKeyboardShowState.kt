package com.dorvorio.onphone.ui.components.animation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

// Marks the content as visible once the effect is launched.
@Composable
internal inline fun HideIfKeyboardShowState(
    visibleState: MutableState<Boolean>,
) {
    // The Unit key runs this once when it enters composition, not on each recomposition.
    LaunchedEffect(Unit) {
        visibleState.value = true
    }
}
