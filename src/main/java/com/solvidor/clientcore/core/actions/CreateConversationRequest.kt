/*
 * Builds a POST request to the conversations endpoint, encodes its optional fields as a snake_case
 * JSON body, and decodes the reply as ConversationCreate. isSanitized checks name, displayName and
 * imageUrl, each against its own pattern.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class CreateConversationRequest(
    val name: String? = null,
    val displayName: String? = null,
    val imageUrl: String? = null,
    val properties: Properties? = null
) : ApiRequest {

    override val path: CSEndPoints = CSEndPoints.Conversations()

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * Body renames displayName and imageUrl to snake_case keys and orders its parameters
     * differently from the outer class, so encode must pass them positionally in Body's order.
     */
    @Serializable
    class Body(
        val name: String?,
        val display_name: String?,
        val properties: Properties?,
        val image_url: String?
    )

    /**
     * The reply text is parsed as ConversationCreate and returned through the ApiResponse type.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<ConversationCreate>(data)

    override fun encode(encoder: Json, originatingSessionId: String): String {
        val body = Body(name, displayName, properties, imageUrl)
        return encoder.encodeToString(body)
    }

    // Sanitized when none of name, displayName and imageUrl contains a forbidden pattern; null values pass.
    override fun isSanitized() = listOf(
        Regex("\\\"|\\\'|<|>|&|\\\\|\\/"),
        Regex("\\\"|\\\'|<|>|&|\\\\|\\/"),
        Regex("\\\"|\\\'|<|>|\\\\|javascript:")
    ).withIndex().none { (index, expr) ->
        listOf (name, displayName, imageUrl)
            .getOrNull (index)
            ?.let (expr::containsMatchIn)
            ?: false
    }
}
