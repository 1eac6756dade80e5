/*
 * Describes a GET for one conversation: its endpoint is built from cid, and the response text is
 * decoded as GetConversation with whatever Json configuration the caller passes in.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Get Conversation Request
 *
 * @param cid Conversation identifier
 */
internal data class GetConversationRequest(
    val cid: String
): ApiRequest {
    /**
     * Set when the object is built, so copy(cid = ...) yields a new request with a matching path.
     */
    override val path: CSEndPoints = CSEndPoints.Conversation(cid)
    override val verb = HTTPClient.HTTPMethod.GET

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<GetConversation>(data)
}
