/*
 * A cold flow that, on each collection, collects the source message lists through a
 * MessageItemCollector, so each list reaches the collector already converted to adapter rows.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.ui.list.paging.MessagesPagingAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MessageItemFlow(
    private val source: Flow<List<MessageResponse>>,
    private val model: DialogueViewModel
) : Flow<List<MessagesPagingAdapter.Item>> {
    override suspend fun collect(collector: FlowCollector<List<MessagesPagingAdapter.Item>>) {
        source.collect(MessageItemCollector(collector, model))
    }
}
