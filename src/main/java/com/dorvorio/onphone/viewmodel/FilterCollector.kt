/*
 * Wraps a downstream collector and forwards only NumbersBadgeState values whose visible flag is
 * true, dropping the rest.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.NumbersBadgeState
import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(
    private val collector: FlowCollector<NumbersBadgeState>
) : FlowCollector<NumbersBadgeState> {

    override suspend fun emit(value: NumbersBadgeState) {
        if (value.visible) {
            collector.emit(value)
        }
    }
}
