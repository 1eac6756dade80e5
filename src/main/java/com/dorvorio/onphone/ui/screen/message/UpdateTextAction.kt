/*
 * Sends every text change as an UpdateText event, first turning the filter flag on when it is off
 * and the text is not blank.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2

internal class UpdateTextAction(
    private val filterOn: MutableState<Boolean>,
    private val onEvent: (NewMessageViewModelV2.UiEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Blank text leaves the flag unchanged; it is never turned off here.
        if (!filterOn.value && text.isNotBlank()) {
            filterOn.value = true
        }
        onEvent(NewMessageViewModelV2.UiEvent.UpdateText(text))
    }
}
