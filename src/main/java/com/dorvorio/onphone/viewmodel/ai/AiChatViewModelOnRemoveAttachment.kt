/*
 * Removes the attachment carried by a RemoveAttachmentEvent from the chat UI state's attachment
 * list, matching entries by equality.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.update
import unnamed.AiChatUiEvent
import unnamed.RemoveAttachmentEvent

internal class AiChatViewModelOnRemoveAttachment(private val viewModel: AiChatViewModel, private val event: AiChatUiEvent) {
    suspend operator fun invoke() {
        viewModel.uiState.update { state ->
            var attachments = state.attachments.toPersistentList()
            // For example, removing a from [a, b, a] finds index 0 and leaves [b, a]; an absent
            // attachment gives -1 and the list stays as it is.
            val index = attachments.indexOf((event as RemoveAttachmentEvent).attachment)
            // Only the first matching attachment is removed
            if (index != -1) {
                attachments = attachments.removeAt(index)
            }
            state.copy(attachments = attachments)
        }
    }
}
