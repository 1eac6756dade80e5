package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the screen's flows and callbacks as fields so the composable call needs no arguments.
 * Every field goes unchanged to RecentsScreen, and the holder is passed as its actions.
 */
private class RecentsScreenContent(
    private val loadingState: StateFlow<CallLogLoadState>,
    private val searchQuery: StateFlow<String>,
    private val pagedItems: Flow<PagingData<DialogueListItem>>,
    private val filtersState: StateFlow<RecentsFiltersState>,
    private val dialogueState: StateFlow<DialoguesViewModelV2.UiState>,
    private val recentsUiState: StateFlow<CallItemState>,
    private val onDialogueEvent: (DialoguesViewModelV2.UiEvent) -> Unit,
    private val actions: RecentsScreenHolder,
) {
    @Composable
    operator fun invoke() {
        RecentsScreen(
            loadingState = loadingState,
            searchQuery = searchQuery,
            pagedItems = pagedItems,
            filtersState = filtersState,
            dialogueState = dialogueState,
            recentsUiState = recentsUiState,
            onDialogueEvent = onDialogueEvent,
            actions = actions
        )
    }
}
