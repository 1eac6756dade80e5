/*
 * Passes each received value downstream as only its numbers badge state.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.AppStateSnapshot
import com.dorvorio.onphone.data.state.NumbersBadgeState
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMapCollector<T>(private val downstream: FlowCollector<NumbersBadgeState>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be an AppStateSnapshot, or this cast throws.
        downstream.emit((value as AppStateSnapshot).numbersBadgeState)
    }
}
