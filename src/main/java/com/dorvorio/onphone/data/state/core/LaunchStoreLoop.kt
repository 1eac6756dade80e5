/*
 * Runs a store's reduce loop: each received command is reduced against the current state, a
 * non-null new state is emitted, and every effect is sent to the results channel in order.
 */
package com.dorvorio.onphone.data.state.core

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

internal suspend fun Reducer<Any?, Any?, Any?>.launchStoreLoop(
    commands: ReceiveChannel<Any?>,
    state: MutableStateFlow<Any?>,
    results: SendChannel<Any?>,
) {
    if (!coroutineContext.isActive) return

    var command = commands.receive()
    while (true) {
        val result = reduce(state.value, command)

        result.newState?.let { state.emit(it) }
        result.effects.forEach { results.send(it) }

        // Activity is checked only after a command's effects are sent, so this check never stops a
        // command midway.
        if (!coroutineContext.isActive) break
        command = commands.receive()
    }
}
