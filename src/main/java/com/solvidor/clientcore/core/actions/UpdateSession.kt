package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class UpdateSession(
    /** Represents the session ID to update */
    val session_id: String
): ApiResponse
