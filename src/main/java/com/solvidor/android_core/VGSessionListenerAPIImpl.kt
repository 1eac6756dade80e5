/*
 * Stores user callbacks for three session events (reconnecting, reconnected, session error) and
 * relays incoming SessionListener events to them. Each event passes its matching list and an
 * invoking lambda to userCallbackHandler. Registration appends to a list and returns a lambda that
 * removes that same callback again.
 */
package com.solvidor.android_core

import com.solvidor.clientcore.core.api.SessionErrorReason
import com.solvidor.clientcore.core.api.SessionListener

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@InternalSolvidorAPI
class VGSessionListenerAPIImpl(
    private val userCallbackHandler: CallbackHandler,
    private val executor: ExecutorService
) : SessionListener, VGSessionListenerAPI {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Copy-on-write lists let dispatch iterate a snapshot, so adding or removing a listener while
     * callbacks run does not disturb that iteration.
     */
    private var onReconnectingListeners = CopyOnWriteArrayList<() -> Unit>()
    private var onReconnectionListeners = CopyOnWriteArrayList<() -> Unit>()
    private var onSessionErrorListeners = CopyOnWriteArrayList<(SessionErrorReason) -> Unit>()

    private fun <T> addListener(
        listeners: MutableList<T>,
        listener: T,
    ): () -> Unit {
        listeners.add(listener)
        // The remover drops only the first equal entry, so a function registered twice needs both
        // returned removers called.
        return {
            listeners.remove(listener)
        }
    }

    override fun onReconnecting() {
        userCallbackHandler.execute(onReconnectingListeners) { handler -> handler() }
    }

    override fun onReconnection() {
        userCallbackHandler.execute(onReconnectionListeners) { handler -> handler() }
    }

    override fun onSessionError(reason: SessionErrorReason) {
        // Every registered error listener receives the same reason object.
        userCallbackHandler.execute(onSessionErrorListeners) { handler -> handler(reason) }
    }

    /**
     * Despite the "set" name, this adds another listener rather than replacing earlier ones.
     */
    override fun setReconnectingListener(fn: () -> Unit) = addListener(onReconnectingListeners, fn)

    override fun setReconnectionListener(fn: () -> Unit) = addListener(onReconnectionListeners, fn)

    override fun setSessionErrorListener(fn: (SessionErrorReason) -> Unit) =
        addListener(onSessionErrorListeners, fn)
}
