/*
 * Maps each emitted list of message models to an immutable list of message items, converting every
 * element through the view model, and forwards it downstream.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector

class MessageItemsCollector<T>(
    private val collector: FlowCollector<ImmutableList<MessageListItem.MessageItem>>,
    viewModel: DialogueViewModelV2
) :
    FlowCollector<T> {
    private val viewModel = viewModel
    /**
     * The cast is unchecked, so a value that is not a list fails here.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as ImmutableList<MessageModel>).map { viewModel.toMessageItem(it) }
                .toImmutableList()
        )
    }
}
