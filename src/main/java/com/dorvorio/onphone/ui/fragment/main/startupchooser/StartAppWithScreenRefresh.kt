/*
 * Holds a UI state flow and the back and option-selected callbacks. Each time the instance is
 * invoked in composition, it passes all three unchanged to StartAppWithScreen.
 */
package com.dorvorio.onphone.ui.fragment.main.startupchooser

import androidx.compose.runtime.Composable
import com.dorvorio.onphone.viewmodel.StartUpChooserViewModel
import kotlinx.coroutines.flow.StateFlow

internal class StartAppWithScreenRefresh(
    private val uiState: StateFlow<*>,
    private val onBackClick: () -> Unit,
    private val onOptionSelected: (StartUpChooserViewModel.StartAppOption) -> Unit,
) {
    @Composable
    operator fun invoke() {
        StartAppWithScreen(uiState, onBackClick, onOptionSelected)
    }
}
