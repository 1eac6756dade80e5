/*
 * Serializable socket event for a successful token update; its body is always Unit, and id, cid
 * and from default to null, so only type must be supplied.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class SessionUpdateTokenSuccessEvent(
    override val body: Unit = Unit,
    override val id: Int? = null,
    override val cid: String? = null,
    override val from: String? = null,
    override val type: String
) : SocketEvent
