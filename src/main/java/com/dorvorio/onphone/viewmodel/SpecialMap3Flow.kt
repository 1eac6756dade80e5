/*
 * Flow that maps UiState to its recents filter. Every collect starts a new collection of the
 * source through SpecialMap3Collector, and equal filters are not removed.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.RecentsFilter
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap3Flow(
    private val source: Flow<UiState>,
) : Flow<RecentsFilter> {
    override suspend fun collect(collector: FlowCollector<RecentsFilter>) {
        source.collect(SpecialMap3Collector(collector))
    }
}
