/*
 * A Flow of badge states that collects its source through FilterCollector, so downstream
 * collectors receive only visible states.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.NumbersBadgeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val source: Flow<NumbersBadgeState>
) : Flow<NumbersBadgeState> {

    override suspend fun collect(collector: FlowCollector<NumbersBadgeState>) {
        source.collect(FilterCollector(collector))
    }
}
