package com.dorvorio.onphone.data.state.handlers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only the command values of the upstream flow on to the collector
 */
class NumberDialogsCommandHandlerFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any> {
    /**
     * Values that are not commands, including nulls, never reach the downstream collector.
     */
    override suspend fun collect(collector: FlowCollector<Any>) = upstream.collect(
        NumberDialogsCommandHandlerFilterCollector(collector)
    )
}
