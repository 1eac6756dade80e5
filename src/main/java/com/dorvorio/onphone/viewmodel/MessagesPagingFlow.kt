/*
 * Wraps a paging flow of message models so that every collection goes through a
 * MessagesPagingCollector, which turns each emitted paging data into separated message list items.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData

import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessagesPagingFlow(
    private val flow: Flow<PagingData<MessageModel>>,
    viewModel: DialogueViewModelV2
) : Flow<PagingData<MessageListItem>> {
    private val viewModel = viewModel

    override suspend fun collect(collector: FlowCollector<PagingData<MessageListItem>>) {
        return flow.collect(MessagesPagingCollector(collector, viewModel))
    }
}
