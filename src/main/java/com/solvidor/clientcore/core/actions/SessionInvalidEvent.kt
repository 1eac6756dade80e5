/*
 * Socket event with no payload that signals an invalid session.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Only type lacks a default, so decoding requires it.
 */
@Serializable
data class SessionInvalidEvent(
    override val body: Unit = Unit,
    override val id: Int? = null,
    override val cid: String? = null,
    override val from: String? = null,
    override val type: String,
) : SocketEvent
