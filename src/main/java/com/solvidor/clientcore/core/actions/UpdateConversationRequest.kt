/*
 * Builds a PATCH request that updates one conversation: encode wraps the optional fields in a Body
 * serialized to JSON, decode reads the reply as a GetConversation, and isSanitized screens the
 * given values while letting absent or null ones pass.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.utils.Option
import com.solvidor.clientcore.utils.none
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

internal data class UpdateConversationRequest(
    val cid: String,
    val name: Option<String>,
    val displayName: Option<String?>,
    val imageUrl: Option<String?>,
    val properties: Option<Properties?>
) : ApiRequest {

    /**
     * The path is fixed at construction from cid, so the endpoint always names the conversation
     * being changed.
     */
    override val path: CSEndPoints = CSEndPoints.Conversation(cid)
    override val verb = HTTPClient.HTTPMethod.PATCH

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<GetConversation>(data)

    /**
     * originatingSessionId is unused here; only the four optional fields go into the body.
     */
    override fun encode(encoder: Json, originatingSessionId: String) =
        encoder.encodeToString(Body(name, displayName, imageUrl, properties))

    // Rejects values containing characters usable for markup or script injection
    override fun isSanitized() = name.orNull()?.contains(Regex("\\\"|\\'|<|>|&|\\\\|\\/")) != true
            && displayName.orNull()?.contains(Regex("\\\"|\\'|<|>|&|\\\\|\\/")) != true
            && imageUrl.orNull()?.contains(Regex("\\\"|\\'|<|>|\\\\|javascript:")) != true

    /**
     * Snake_case property names become the JSON keys, and each field defaults to none().
     */
    @Serializable
    internal data class Body(
        val name: Option<String> = none(),
        val display_name: Option<String?> = none(),
        val image_url: Option<String?> = none(),
        val properties: Option<Properties?> = none()
    )

    /**
     * ttl is Option<Int>, so unlike the other fields it cannot be set to null.
     */
    @Serializable
    internal data class Properties(
        val custom_sort_key: Option<String?> = none(),
        val custom_data: Option<JsonObject?> = none(),
        val ttl: Option<Int> = none()
    )
}
