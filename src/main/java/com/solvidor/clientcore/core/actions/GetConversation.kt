/*
 * Holds a conversation decoded by kotlinx.serialization from an API response, with an optional
 * embedded member wrapper.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationState
import com.solvidor.clientcore.core.api.models.ConversationTimestamp
import com.solvidor.clientcore.core.api.models.MediaState
import kotlinx.serialization.Serializable

/**
 * Property names serve verbatim as JSON keys; the nullable ones default to null, so their keys may
 * be missing.
 */
@Serializable
internal class GetConversation(
    val id: String,
    val name: String,
    val timestamp: ConversationTimestamp,
    val display_name: String? = null,
    val state: ConversationState? = null,
    val image_url: String? = null,
    val _embedded: EmbeddedMember? = null,
    val properties: Properties? = null,
    val media_state: MediaState? = null
) : ApiResponse {

    /**
     * Matches an object whose one key is "member".
     */
    @Serializable
    internal data class EmbeddedMember(val member: GetMember)
}
