/*
 * Describes a PUT to the sessions endpoint for a single session ID, and decodes the reply into
 * UpdateSession.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class UpdateSessionRequest(val sessionId: String, val token: String): ApiRequest {
    /**
     * The request body is built the same way whatever sessionId, token or originatingSessionId
     * hold.
     */
    override fun encode(encoder: Json, originatingSessionId: String) = encoder.encodeToString("")
    override val path: CSEndPoints = CSEndPoints.Sessions(sessionId)
    override val verb = HTTPClient.HTTPMethod.PUT

    /**
     * Parses the response text as UpdateSession; malformed JSON makes the kotlinx decoder throw.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString<UpdateSession>(data)
    }
}
