package com.dorvorio.onphone.data.state.core

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

// Forwards every received item to all handler channels, cancelling this channel once consumed.
internal suspend fun ReceiveChannel<Any?>.collectToHandlersChannel(
    handlers: ArrayList<Channel<Any?>>
) {
    // A full handler channel suspends send and stalls delivery to the remaining handlers.
    consumeEach { item ->
        handlers.forEach { it.send(item) }
    }
}
