/*
 * Wraps the commands in a cold flow, so iteration starts anew for each collector.
 */
package com.dorvorio.onphone.data.state.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal fun Iterable<Any?>.lazySharedCommands(): Flow<Any?> {
    return flow {
        emitAll(asFlow())
    }
}
