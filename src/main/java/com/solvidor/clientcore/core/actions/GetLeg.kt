package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MediaState
import kotlinx.serialization.Serializable

/**
 * A leg as the server describes it.
 */
@Serializable
data class GetLeg(
    val id: String,
    val conversation_id: String,
    val type: String? = null,
    val status: String? = null,
    val media_state: MediaState? = null,
) : ApiResponse
