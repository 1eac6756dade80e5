/*
 * Logs an error from the recents paging flow and emits empty paging data, so the list shows
 * nothing instead of failing.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.item.RecentsItem
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private suspend fun pagingFlowCatch(
    collector: FlowCollector<PagingData<RecentsItem>>,
    throwable: Throwable,
) {
    Timber.d(throwable, "Unexpected error in pagingFlow")
    collector.emit(PagingData.empty())
}
