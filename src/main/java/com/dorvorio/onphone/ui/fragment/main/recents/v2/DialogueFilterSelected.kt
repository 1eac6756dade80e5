/*
 * Handles a filter chosen from the dialogues menu. It first hides the menu through the shared
 * visibility state, then sends a FilterClicked event that carries the chosen filter.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2

internal class DialogueFilterSelected(
    private val menuVisible: MutableState<Boolean>,
    private val onEvent: (DialoguesViewModelV2.UiEvent) -> Unit
) : (DialoguesFilter) -> Unit {
    override fun invoke(filter: DialoguesFilter) {
        menuVisible.value = false
        onEvent(DialoguesViewModelV2.UiEvent.FilterClicked(filter))
    }
}
