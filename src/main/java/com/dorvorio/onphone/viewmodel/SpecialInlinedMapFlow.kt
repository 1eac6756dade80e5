/*
 * Maps a flow of app-state snapshots to a flow of their numbers badge states.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.AppStateSnapshot
import com.dorvorio.onphone.data.state.NumbersBadgeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMapFlow(private val source: Flow<AppStateSnapshot>) : Flow<NumbersBadgeState> {
    override suspend fun collect(collector: FlowCollector<NumbersBadgeState>) {
        // Each collect call collects the source anew, wrapping the caller's collector so every
        // snapshot reaches it as its badge state.
        source.collect(SpecialInlinedMapCollector<AppStateSnapshot>(collector))
    }
}
