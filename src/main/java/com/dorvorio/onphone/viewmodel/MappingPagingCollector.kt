/*
 * Converts each domain PagingData value to UI paging data with toUiPagingData and forwards it
 * downstream.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.ui.fragment.main.recents.v2.RecentsListItem
import com.dorvorio.onphone.ui.fragment.main.recents.v2.mapper.toUiPagingData
import kotlinx.coroutines.flow.FlowCollector

internal class MappingPagingCollector(
    private val collector: FlowCollector<PagingData<RecentsListItem>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only the PagingData type is checked at runtime, not its element type; any other value
        // type throws here.
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as PagingData<RecentsItem>).toUiPagingData())
    }
}
