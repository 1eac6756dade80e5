/*
 * Converts each emitted paging data of scheduled message models into scheduled list items with a
 * view-model-bound mapper, then forwards it downstream. Values that are not paging data fail the
 * cast.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import androidx.paging.map

import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

import kotlinx.coroutines.flow.FlowCollector

class ScheduledMessagesPagingCollector<T>(
    private val collector: FlowCollector<PagingData<ScheduledListItem>>,
    viewModel: DialogueViewModelV2
) : FlowCollector<T> {
    private val viewModel = viewModel
    override suspend fun emit(value: T) {
        collector.emit(
            (value as PagingData<ScheduledMessageModel>).map(ScheduledItemMapper(viewModel))
        )
    }

}
