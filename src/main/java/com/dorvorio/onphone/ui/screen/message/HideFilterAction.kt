/*
 * Wraps an event handler so that each event first sets the shared filter flag to false and is then
 * passed on unchanged.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2

internal class HideFilterAction(
    private val showFilter: MutableState<Boolean>,
    private val onEvent: (NewMessageViewModelV2.UiEvent) -> Unit
) : (NewMessageViewModelV2.UiEvent) -> Unit {
    override fun invoke(uiEvent: NewMessageViewModelV2.UiEvent) {
        showFilter.value = false
        onEvent(uiEvent)
    }
}
