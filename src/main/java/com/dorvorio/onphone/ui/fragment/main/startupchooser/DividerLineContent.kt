/*
 * Stores a modifier and, when the instance is invoked as a composable, draws DividerLine with it.
 */
package com.dorvorio.onphone.ui.fragment.main.startupchooser

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DividerLineContent(
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
    DividerLine(modifier = modifier)
}
}
