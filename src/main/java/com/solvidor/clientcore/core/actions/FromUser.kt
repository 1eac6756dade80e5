/*
 * Serializable user payload with snake_case fields, turned into the camelCase User model by
 * toUser.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.User
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
class FromUser(
    val id: String,
    val name: String,
    val display_name: String? = null,
    val image_url: String? = null,
    val custom_data: JsonObject? = null,
) {
    /**
     * custom_data becomes a JSON string, but an empty object maps to null, the same as absent
     * data.
     */
    internal fun toUser() = User(
        id =  id,
        name = name,
        displayName = display_name,
        imageUrl = image_url,
        customData = custom_data?.takeIf { it.isNotEmpty() }?.toString()
    )
}
