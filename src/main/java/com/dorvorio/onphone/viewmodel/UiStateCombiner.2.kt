package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.NumberCapabilitiesModel
import com.dorvorio.onphone.ui.list.item.DialogueListItem

suspend fun combineUiState(
    userInputState: DialoguesViewModelV2.UserInputState,
    numberCapabilities: NumberCapabilitiesModel,
    supportDialog: DialogueListItem?
): DialoguesViewModelV2.UiState {
    // internetEnabledEvent comes from userInputState, not from a separate argument; a null
    // supportDialog is stored as given.
    return DialoguesViewModelV2.UiState(
        userInput = userInputState,
        numberCapabilities = numberCapabilities,
        internetEnabledEvent = userInputState.internetEnabledEvent,
        supportDialog = supportDialog
    )
}
