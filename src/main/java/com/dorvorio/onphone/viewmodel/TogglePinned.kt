/*
 * Updates a message's pin through smsUseCase, also passing the ids of all messages now held in the
 * view state.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MessageListItem

// Extension for toggling pinned status
internal suspend fun DialogueViewModelV2.togglePinned(data: MessageListItem.MessageItem) {
    val currentMessages = state.value.messages
    val messageIds = currentMessages.map { message -> message.model.id }
    smsUseCase.updatePinned(data.model, messageIds)
}
