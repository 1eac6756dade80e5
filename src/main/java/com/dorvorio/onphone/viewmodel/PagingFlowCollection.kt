/*
 * Builds the recents paging data for the selected user number, filter and query, and forwards it
 * to the given collector. It starts pagingFlowAction in the background, looks up the selected
 * number among the user numbers, and emits empty data when that number is missing or any step
 * throws.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.item.RecentsItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

private suspend fun pagingFlowCollection(
    collector: FlowCollector<PagingData<RecentsItem>>,
    model: RecentsVersionTwoViewModel,
    recentsFilter: RecentsVersionTwoViewModel.RecentsFilter,
    query: String,
) {
    try {
        // This launch is not awaited, so the lookup below goes on while it runs.
        model.viewModelScope.launch(model.ioDispatcher()) {
            pagingFlowAction(model)
        }

        val selectedId = model.numberForRecentsSelection.getSelection()
        val numbers = model.userNumbers.execute(true).first()
        val selectedNumber = numbers.firstOrNull { it.id == selectedId }
        if (selectedNumber == null) {
            collector.emit(PagingData.empty())
            return
        }

        val recentsFlow = model.recentsList.getAll(
            selectedNumber.id,
            recentsFilter.value,
            pagingFlowTransform(query, recentsFilter),
        )
        pagingFlowMap(recentsFlow).collect(PagingFlowCollector(collector))
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (throwable: Throwable) {
        Timber.d(throwable, "PagingFlow failed")
        collector.emit(PagingData.empty())
    }
}
