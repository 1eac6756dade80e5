package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.redux.Actionable

/**
 * An event that contains socket data buffered by the client.
 *
 * @property event The socket event.
 * @property cid The cid the event belongs to.
 * @property id The event ID.
 */
data class BufferedSocketEvent(val event: SocketEvent, val cid: String, val id: Int): Actionable
