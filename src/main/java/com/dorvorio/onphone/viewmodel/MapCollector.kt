/*
 * Turns each AppStateSnapshot into its numbersBadge field and emits that to the wrapped collector,
 * in the order the snapshots arrive.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.AppStateSnapshot
import com.dorvorio.onphone.data.state.NumbersBadgeState
import kotlinx.coroutines.flow.FlowCollector

class MapCollector(
    private val collector: FlowCollector<NumbersBadgeState>
) : FlowCollector<AppStateSnapshot> {

    override suspend fun emit(value: AppStateSnapshot) {
        val mappedValue = value.let { it.numbersBadge }
        collector.emit(mappedValue)
    }
}
