package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Holds the modifier of a [ListProgressIndicator] call and composes it again with it. */
internal class ListProgressIndicatorContent(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // Composes again with the stored modifier; this holder keeps no other state.
        ListProgressIndicator(modifier)
    }
}
