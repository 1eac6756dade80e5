/*
 * Holds optional conversation settings as serializable fields and converts them into the
 * conversation model, storing custom data as JSON text.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.Conversation
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class Properties(
    val custom_sort_key: String? = null,
    val custom_data: JsonObject? = null,
    val ttl: Int? = null
) {
    /**
     * Arguments are positional, so ttl comes first; a null custom_data stays null instead of
     * becoming a string.
     */
    fun toConversationProperties() = Conversation.Properties(
        ttl, custom_sort_key, custom_data?.toString()
    )
}
