/*
 * Shape shared by socket events: optional id, cid and sender, a required type and an untyped body,
 * all serialized through SocketEventSerializer.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable
import kotlinx.serialization.Serializable

@Serializable(with = SocketEventSerializer::class)
interface SocketEvent : Actionable {
    val id: Int?
    val cid: String?
    val from: String?
    val type: String
    val body: Any?
}
