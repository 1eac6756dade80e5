package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

/** Maps a page's scheduled message to its row through the view model. */
class ScheduledItemMapper(private val viewModel: DialogueViewModelV2) :
    suspend (ScheduledMessageModel) -> ScheduledListItem {
    override suspend fun invoke(message: ScheduledMessageModel): ScheduledListItem =
        viewModel.toMessageItem(message)
}
