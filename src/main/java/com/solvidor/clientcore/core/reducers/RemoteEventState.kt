package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.reducers.utils.EventBuffer

/**
 * The socket events last received, one buffer per conversation ([EventBuffer.DEFAULT_NAME] for the
 * others); [lastModified] names the buffer that took the newest event.
 */
internal data class RemoteEventState(
    val buffers: MutableMap<String, EventBuffer<SocketEvent>> = mutableMapOf(),
) : IResourceMapReducer<EventBuffer<SocketEvent>> {
    override var lastModified: String? = null
    override val items: Map<String, EventBuffer<SocketEvent>> get() = buffers
}
