/*
 * Serializable response holding a cid, its events decoded through SocketEventSerializer, and start
 * and end values.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
class GetEvents(
    val cid: String,
    val events: List<@Serializable(with = SocketEventSerializer::class) SocketEvent>,
    val start: Int,
    val end: Int,
) : ApiResponse
