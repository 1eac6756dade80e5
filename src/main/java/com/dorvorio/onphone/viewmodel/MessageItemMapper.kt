package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem

/** Maps a page's message to its bubble row through the view model. */
class MessageItemMapper(private val viewModel: DialogueViewModelV2) :
    suspend (MessageModel) -> MessageListItem {
    override suspend fun invoke(message: MessageModel): MessageListItem = viewModel.toMessageItem(message)
}
