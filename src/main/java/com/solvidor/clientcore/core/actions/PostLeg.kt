/*
 * Response holding an rtc_id and an sdp string, decoded from JSON.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class PostLeg(
    val rtc_id: String,
    val sdp: String
): ApiResponse
