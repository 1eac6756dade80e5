/*
 * Decoded reply to a posted RTC answer, carrying only an id.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class RTCAnswerResponse(val id: String) : ApiResponse
