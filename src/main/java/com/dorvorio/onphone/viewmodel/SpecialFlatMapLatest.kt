package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.RecentsFilter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

// Restarts the paging flow for the latest filter and search query
@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T> Flow<Pair<RecentsFilter, String>>.flatMapLatestPaging(
    pagingFlow: suspend FlowCollector<T>.(RecentsFilter, String) -> Unit,
): Flow<T> = transformLatest { (filter, query) ->
    emitAll(flow<T> { pagingFlow(filter, query) })
}
