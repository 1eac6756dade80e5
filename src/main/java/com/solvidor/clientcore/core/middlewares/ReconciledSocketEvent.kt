/*
 * Wraps a SocketEvent together with a cid string as a dispatchable Actionable.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.redux.Actionable

data class ReconciledSocketEvent(val event: SocketEvent, val cid: String) : Actionable
