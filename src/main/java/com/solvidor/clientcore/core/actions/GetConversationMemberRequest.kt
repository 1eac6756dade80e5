/*
 * Builds a GET request for one member, addressed by conversation and member ids, and decodes the
 * JSON reply into a GetMember.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient

import kotlinx.serialization.json.Json

data class GetConversationMemberRequest(
    val cid: String,
    val mid: String
) : ApiRequest {

    override val path: CSEndPoints =
        CSEndPoints.ConversationMember(cid = cid, mid = mid)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET

    /**
     * Parsing uses the Json instance the caller passes in, so settings such as how unknown keys
     * are treated come from that instance.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString(GetMember.serializer(), data)
    }
}
