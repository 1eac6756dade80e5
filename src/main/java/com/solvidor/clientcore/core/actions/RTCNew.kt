/*
 * Response carrying a single id, decoded from JSON by RTCNewRequest.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class RTCNew(val id: String) : ApiResponse
