/*
 * Forwards each emitted Int into a MutableStateFlow, so an equal consecutive value does not notify
 * observers again.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class IntFlowCollector(
    private val stateFlow: MutableStateFlow<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = stateFlow.emit(value)
}
