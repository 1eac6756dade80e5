/*
 * Records the newest socket event of each conversation in its own buffer, with a local counter for
 * the last event applied and a remote counter for the highest id seen, and keeps events held back
 * by the middleware apart from the applied ones.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.middlewares.BufferedSocketEvent
import com.solvidor.clientcore.core.reducers.utils.EventBuffer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

internal class RemoteEventReducer(
    parentLogger: TopicLoggerAdapter?,
    override var state: RemoteEventState = RemoteEventState()
) : Reducer<RemoteEventState>(parentLogger) {
    /**
     * lastModified is declared in the class body, so copy() leaves it out; it is carried over by
     * hand.
     */
    override fun copyState(): RemoteEventState = state.copy().also { it.lastModified = state.lastModified }

    override fun reduce(action: Action<*>, state: RemoteEventState): RemoteEventState? {
        return when (val body = action.body) {
            is SocketEvent -> {
                // Events that have no conversation id share the default buffer.
                val name = body.cid ?: EventBuffer.DEFAULT_NAME
                val buffer = state.buffers.getOrPut(name) { EventBuffer() }
                buffer.localHead = body
                body.id?.let {
                    buffer.localCounter = it
                    // remoteCounter only rises here: an event with id 7 that arrives after a
                    // buffered id 9 sets localCounter to 7 and leaves remoteCounter at 9.
                    if (it > buffer.remoteCounter) buffer.remoteCounter = it
                }
                state.lastModified = name
                state
            }
            // A held-back event is kept aside without a change report, so listeners are not handed the
            // buffer's current head again.
            is BufferedSocketEvent -> {
                val buffer = state.buffers.getOrPut(body.cid) { EventBuffer() }
                buffer.remoteHead = body.event
                // Unlike the branch above, this sets remoteCounter even when the new id is lower.
                buffer.remoteCounter = body.id
                null
            }
            else -> null
        }
    }
}
