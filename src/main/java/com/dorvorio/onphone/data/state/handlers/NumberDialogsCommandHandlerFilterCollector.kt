/*
 * Forwards each emitted value to the wrapped collector only when it is a Command, dropping nulls
 * and all other values.
 */
package com.dorvorio.onphone.data.state.handlers

import com.dorvorio.onphone.data.state.Command
import kotlinx.coroutines.flow.FlowCollector

class NumberDialogsCommandHandlerFilterCollector<in T>(
    private val collector: FlowCollector<Command>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value is Command) {
            collector.emit(value)
        }
    }
}
