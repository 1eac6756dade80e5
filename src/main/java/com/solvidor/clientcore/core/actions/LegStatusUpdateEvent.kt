/*
 * Serializable SocketEvent envelope whose body is a LegStatusUpdate.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Only from and _embedded have defaults, so under default decoding settings only they may be left
 * out; id and cid may be null but must be present.
 */
@Serializable
class LegStatusUpdateEvent(
    override val body: LegStatusUpdate,
    override val id: Int?,
    override val cid: String?,
    override val from: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
