package com.dorvorio.onphone.ui.fragment.main.startupchooser

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvorio.onphone.viewmodel.StartUpChooserUiState
import com.dorvorio.onphone.viewmodel.StartUpChooserViewModel
import kotlinx.coroutines.flow.StateFlow

/** The start-tab chooser: a back button and one row per tab, the stored one selected. */
@Composable
fun StartAppWithScreen(
    uiState: StateFlow<*>,
    onBackClick: () -> Unit,
    onOptionSelected: (StartUpChooserViewModel.StartAppOption) -> Unit,
) {
    val state by uiState.collectAsState()
    val option = (state as? StartUpChooserUiState)?.startUpOption ?: StartUpChooserViewModel.StartAppOption.Calls
    Scaffold { paddingValues ->
        StartAppWithScreenContent(option, onOptionSelected, onBackClick)(paddingValues)
    }
}
