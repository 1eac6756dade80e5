/*
 * Links the view model to the select-number screen by passing it the collected UI state and
 * sending screen events back to the view model.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModelV2

@Composable
fun SelectNumberScreenBottomSheet(
    viewModel: SelectCallNumberViewModelV2,
    onBack: () -> Unit
) {
    // Collection stops while the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    SelectCallNumberScreen(
        uiState = uiState.value,
        onUiEvent = { event -> viewModel.onUiEvent(event) },
        onDismiss = onBack,
    )
}
