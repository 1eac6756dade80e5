/*
 * Flow that maps UiState to its selected number. Each collect wraps the downstream collector in
 * SpecialMap1Collector and collects the source again, so every collector gets its own collection.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.SelectedNumber
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap1Flow(
    private val source: Flow<UiState>,
) : Flow<SelectedNumber> {
    override suspend fun collect(collector: FlowCollector<SelectedNumber>) {
        source.collect(SpecialMap1Collector(collector))
    }
}
