/*
 * Turns a nullable playing state into a call item state, with one emit for each upstream value.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.PlayingState
import kotlinx.coroutines.flow.FlowCollector

class SpecialMap2Collector(
    private val collector: FlowCollector<CallItemState>,
) : FlowCollector<PlayingState?> {
    override suspend fun emit(value: PlayingState?) {
        // Id, play flag and both timings are copied as they are. A null state becomes a default
        // CallItemState, so downstream always gets a non-null item.
        val state = if (value != null) {
            CallItemState(
                id = value.id,
                isPlaying = value.isPlaying,
                currentRecordingTiming = value.currentRecordingTiming,
                totalRecordTiming = value.totalRecordTiming,
            )
        } else {
            CallItemState()
        }
        collector.emit(state)
    }
}
