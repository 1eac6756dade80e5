/*
 * Contract for actions emitted over the socket; by default the event name and the encoded payload
 * are empty.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

interface SocketEmitAction : Actionable {
    fun eventName() = ""
    fun encode(): Map<String, String> = mapOf()
}
