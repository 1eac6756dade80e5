/*
 * Turns each emitted paging data of message models into list items, inserts separators between
 * them, and emits the result to the wrapped collector.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map

import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem

import kotlinx.coroutines.flow.FlowCollector

class MessagesPagingCollector<T>(private val collector: FlowCollector<PagingData<MessageListItem>>, viewModel: DialogueViewModelV2) :
    FlowCollector<T> {
    private val viewModel = viewModel
    override suspend fun emit(value: T) {
        // Separators at the list ends appear only once the source has no more pages, and a value
        // that is not paging data fails the cast.
        collector.emit(
            (value as PagingData<MessageModel>).map(
                MessageItemMapper(viewModel = viewModel)
            ).insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE, MessageSeparatorMapper())
        )
    }
}
