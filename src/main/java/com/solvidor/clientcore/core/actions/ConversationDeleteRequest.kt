/*
 * Issues a DELETE against one conversation's endpoint; decode ignores the server's reply and
 * returns a ConversationDelete holding the same cid.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient

import kotlinx.serialization.json.Json

internal data class ConversationDeleteRequest(
    val cid: String
): ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Conversation(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.DELETE

    override fun decode(data: String, decoder: Json): ApiResponse {
        return ConversationDelete(cid)
    }

    /**
     * Sends an empty body; encoder and originatingSessionId go unused.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        return ""
    }

}
