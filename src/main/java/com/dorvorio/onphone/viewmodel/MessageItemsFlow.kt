/*
 * Exposes a flow of message lists as a flow of message items. Each collection wraps the caller's
 * collector in a MessageItemsCollector, so mapping happens per emission and only while collected.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageItemsFlow(private val flow: Flow<ImmutableList<MessageModel>>,
                       viewModel: DialogueViewModelV2)
    : Flow<ImmutableList<MessageListItem.MessageItem>> {
    private val viewModel = viewModel

    override suspend fun collect(collector: FlowCollector<ImmutableList<MessageListItem.MessageItem>>) {
        return flow.collect(MessageItemsCollector(collector, viewModel))
    }
}
