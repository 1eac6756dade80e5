/*
 * Collector adapter that passes only the selected number from each UiState to the downstream
 * collector, with one emit for each upstream value.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.SelectedNumber
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap1Collector(
    private val collector: FlowCollector<SelectedNumber>,
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        collector.emit(value.selectedNumber)
    }
}
