/*
 * Conversation lifecycle state; each value serializes under its own uppercase name.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConversationState {
    @SerialName("ACTIVE") ACTIVE,
    @SerialName("INACTIVE") INACTIVE,
    @SerialName("DELETED") DELETED
}
