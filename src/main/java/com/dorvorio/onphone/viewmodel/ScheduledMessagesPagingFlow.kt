/*
 * Presents a paging flow of scheduled messages as a flow of scheduled list items. Each call to
 * collect collects the source once, routing every emission through a
 * ScheduledMessagesPagingCollector that maps the items before they reach the caller's collector.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData

import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScheduledMessagesPagingFlow(
    private val flow: Flow<PagingData<ScheduledMessageModel>>,
    viewModel: DialogueViewModelV2
) : Flow<PagingData<ScheduledListItem>> {
    private val viewModel = viewModel

    override suspend fun collect(collector: FlowCollector<PagingData<ScheduledListItem>>) {
        return flow.collect(
            ScheduledMessagesPagingCollector(
                collector,
                viewModel
            )
        )
    }


}
