/*
 * Describes the PUT call that joins a member to a conversation: the endpoint comes from the
 * conversation and member ids, encode wraps the caller's originating session id in a body, and
 * decode parses the reply as MemberJoin.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class MemberJoinRequest(
    val cid: String,
    val mid: String
): ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationMember(cid, mid)
    override val verb = HTTPClient.HTTPMethod.PUT
    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString<MemberJoin>(data)
    }
    override fun encode(encoder: Json, originatingSessionId: String): String {
        // The state and the channel type are set only by defaults, so they appear in the JSON only
        // if the given Json encodes default values.
        val body = Body(originatingSessionId, MemberJoinChannel())
        return encoder.encodeToString(body)
    }

    @Serializable
    private class Body(
        val originating_session: String,
        val channel: MemberJoinChannel,
        val state: String = "joined",
    )

    @Serializable
    private data class MemberJoinChannel(val type: String = "app")
}
