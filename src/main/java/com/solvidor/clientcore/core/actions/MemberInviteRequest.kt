/*
 * Describes an API request sent with POST to the members endpoint of the conversation named by
 * cid, with mid kept alongside it.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

data class MemberInviteRequest(val cid: String, val mid: String): ApiRequest {

    /**
     * Computed once from cid when the request is built, so the path stays fixed for this instance.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationMembers(cid)
    override val verb = HTTPClient.HTTPMethod.POST

    override fun encode(encoder: Json, originatingSessionId: String): String {
        TODO("Not yet implemented")
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        TODO("Not yet implemented")
    }

}
