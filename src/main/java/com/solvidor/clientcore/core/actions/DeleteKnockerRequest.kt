/*
 * API request that deletes a knocker with HTTP DELETE, sends an empty body and ignores the
 * response text.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

data class DeleteKnockerRequest(
    val knockingId: String
) : ApiRequest {

    /**
     * The endpoint takes the bare id, so "knocker:abc" becomes "abc"; an id without that prefix is
     * used unchanged.
     */
    val requestKnockingId = knockingId.removePrefix("knocker:")

    override val path: CSEndPoints = CSEndPoints.Knocker(requestKnockingId)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.DELETE

    override fun decode(data: String, decoder: Json): ApiResponse {
        // Echoes the original id, prefix included.
        return DeletedKnocker(knockingId)
    }

    override fun encode(encoder: Json, originatingSessionId: String): String {
        return ""
    }
}
