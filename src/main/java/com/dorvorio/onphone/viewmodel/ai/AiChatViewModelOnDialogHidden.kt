/*
 * Clears the dialog visibility flag in the chat UI state and leaves every other field unchanged.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update

internal class AiChatViewModelOnDialogHidden(private val viewModel: AiChatViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isDialogVisible = false) }
    }
}
