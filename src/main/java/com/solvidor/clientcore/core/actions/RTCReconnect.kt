package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * The answer to [RTCReconnectRequest]: the leg [id] carries the call's media again.
 */
@Serializable
internal data class RTCReconnect(val id: String) : ApiResponse
