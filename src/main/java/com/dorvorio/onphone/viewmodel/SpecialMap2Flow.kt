/*
 * Flow that maps nullable PlayingState values to CallItemState. Each collect runs the source once
 * through a new SpecialMap2Collector, so nothing is shared between collectors.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.PlayingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap2Flow(
    private val source: Flow<PlayingState?>,
) : Flow<CallItemState> {
    override suspend fun collect(collector: FlowCollector<CallItemState>) {
        source.collect(SpecialMap2Collector(collector))
    }
}
