/*
 * Collector adapter that passes only the recents filter from each UiState downstream, so the
 * filter is emitted again even when it has not changed.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.RecentsFilter
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap3Collector(
    private val collector: FlowCollector<RecentsFilter>,
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        collector.emit(value.recentsFilter)
    }
}
