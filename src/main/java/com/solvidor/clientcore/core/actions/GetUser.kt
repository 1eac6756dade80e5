/*
 * Deserializes a user record from an API response whose keys are snake_case, and toUser maps it
 * onto the User model under camelCase names.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.User
import com.solvidor.clientcore.core.api.models.UserChannels
import com.solvidor.clientcore.core.api.models.UserTimestamp
import kotlinx.serialization.Serializable

@Serializable
internal class GetUser(
    val id: String,
    val name: String,
    val display_name: String? = null,
    val channels: UserChannels? = null,
    val timestamp: UserTimestamp? = null,
    val image_url: String? = null,
    val properties: Properties? = null
) : ApiResponse {

    /**
     * customData keeps custom_data only when it is non-empty, as its toString() text; a missing
     * properties block or an empty custom_data gives null.
     */
    internal fun toUser() = User(
        id = id,
        name = name,
        displayName = display_name,
        channels = channels,
        timestamp = timestamp,
        imageUrl = image_url,
        customData = properties?.custom_data?.ifEmpty { null }?.toString()
    )
}
