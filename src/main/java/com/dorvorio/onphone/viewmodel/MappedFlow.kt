/*
 * Presents a flow of app state snapshots as a flow of their badge states by collecting the source
 * through MapCollector; nothing runs until it is collected.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.AppStateSnapshot
import com.dorvorio.onphone.data.state.NumbersBadgeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val source: Flow<AppStateSnapshot>
) : Flow<NumbersBadgeState> {

    override suspend fun collect(collector: FlowCollector<NumbersBadgeState>) {
        source.collect(MapCollector(collector))
    }
}
