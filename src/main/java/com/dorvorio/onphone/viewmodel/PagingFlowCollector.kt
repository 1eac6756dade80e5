/*
 * Forwards each value downstream unchanged, only casting it to UI paging data; the unchecked cast
 * does not verify the element type at runtime.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.ui.fragment.main.recents.v2.RecentsListItem
import kotlinx.coroutines.flow.FlowCollector

internal class PagingFlowCollector<T>(
    private val collector: FlowCollector<PagingData<RecentsListItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        collector.emit(value as PagingData<RecentsListItem>)
    }
}
