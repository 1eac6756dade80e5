/*
 * Emits one Unit into the given collector, suspending until it is taken.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class InitialPageEmitter {
    suspend fun emitInitial(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
