/*
 * Holds a row's label, selection flag and click callback, and draws StartAppOptionRow with them
 * when the instance is invoked as a composable.
 */
package com.dorvorio.onphone.ui.fragment.main.startupchooser

import androidx.compose.runtime.Composable

internal class StartAppOptionRowContent(
    private val text: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
    StartAppOptionRow(text, selected, onClick)
}
}
