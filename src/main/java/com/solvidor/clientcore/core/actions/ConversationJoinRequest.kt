/*
 * Describes a POST that adds a user to a conversation's members endpoint, encoding the session, an
 * app channel and the user as JSON and decoding the reply as ConversationJoin.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class ConversationJoinRequest(
    val cid: String,
    val userId: String,
    val username: String
) : ApiRequest {

    /**
     * Built once from cid when the request is constructed, so changing cid afterwards is not
     * possible anyway since it is a val.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationMembers(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<ConversationJoin>(data)

    override fun encode(encoder: Json, originatingSessionId: String): String {
        // Channel type and state keep their defaults, "app" and "joined", so only the session and
        // user vary per call.
        val body = Body(originatingSessionId, MemberJoinChannel(), JoinUser(userId, username))
        return encoder.encodeToString(body)
    }

    /**
     * Property names are serialized as written, so originating_session becomes the JSON key
     * verbatim.
     */
    @Serializable
    class Body(
        val originating_session: String,
        val channel: MemberJoinChannel,
        val user: JoinUser,
        val state: String = "joined"
    )

    @Serializable
    data class JoinUser(val id: String, val name: String)

    @Serializable
    data class MemberJoinChannel(val type: String = "app")
}
