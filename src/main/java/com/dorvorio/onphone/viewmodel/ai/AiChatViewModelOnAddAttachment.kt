/*
 * Appends the attachment carried by an AddAttachmentEvent to the end of the chat UI state's
 * attachment list.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.update
import unnamed.AddAttachmentEvent
import unnamed.AiChatUiEvent

internal class AiChatViewModelOnAddAttachment(private val viewModel: AiChatViewModel, private val event: AiChatUiEvent) {
    suspend operator fun invoke() {
        // The event must be an AddAttachmentEvent or the cast throws ClassCastException; an
        // attachment already present is appended a second time.
        viewModel.uiState.update { state ->
            state.copy(
                attachments = state.attachments.toPersistentList().add((event as AddAttachmentEvent).attachment)
            )
        }
    }
}
