/*
 * Builds a GET request for the caller's own member record in the conversation given by cid, and
 * turns the response body into a GetMember.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal data class GetMyMemberRequest(
    val cid: String,
) : ApiRequest {
    /**
     * The path is fixed from cid when the object is built.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationMemberMe(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET
    override fun decode(data: String, decoder: Json): ApiResponse {
        // Throws a serialization exception when data lacks id or state, because GetMember has no
        // defaults for them.
        return decoder.decodeFromString<GetMember>(data)
    }
}
