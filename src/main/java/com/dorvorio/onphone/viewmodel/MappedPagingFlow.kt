/*
 * Wraps an untyped source flow as a flow of UI paging data; each collect starts a fresh source
 * collection through MappingPagingCollector.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.ui.fragment.main.recents.v2.RecentsListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedPagingFlow(
    private val source: Flow<Any?>
) : Flow<PagingData<RecentsListItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<RecentsListItem>>) {
        source.collect(MappingPagingCollector(collector))
    }
}
