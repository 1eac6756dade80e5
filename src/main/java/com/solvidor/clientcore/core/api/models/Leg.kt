package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.GetLeg

/**
 * A leg (one party's media connection) of a call.
 */
data class Leg(
    val id: String,
    val conversationId: String,
    val type: String? = null,
    val status: String? = null,
    val mediaState: MediaState? = null,
) {
    internal constructor(leg: GetLeg) : this(leg.id, leg.conversation_id, leg.type, leg.status, leg.media_state)
}
