/*
 * Emits a SaveScrollItemIndex event that pairs the selected id with the given category. When
 * selectedId is null, nothing is sent.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import com.dorvorio.onphone.ui.model.DialogueCategory

internal class SaveScrollOnCategory(
    private val selectedId: String?,
    private val onSelect: (DialoguesViewModelV2.UiEvent) -> Unit
) : (DialogueCategory) -> Unit {
    override fun invoke(listScrollState: DialogueCategory) {
        selectedId?.let {
            onSelect(DialoguesViewModelV2.UiEvent.SaveScrollItemIndex(it, listScrollState))
        }
    }
}
