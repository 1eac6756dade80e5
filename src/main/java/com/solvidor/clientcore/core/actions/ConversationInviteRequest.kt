/*
 * Builds the POST request that invites a user, by name, into the conversation identified by cid.
 * encode wraps the username and an app-to-app channel in a Body with state "invited" and the
 * caller's session id, and decode reads the reply as a ConversationInvite.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString

internal data class ConversationInviteRequest(
    val cid: String,
    val username: String
) : ApiRequest {

    /**
     * The endpoint is derived from cid, so the target conversation is fixed when the request is
     * constructed.
     */
    override val path = CSEndPoints.ConversationMembers(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun decode(data: String, decoder: Json) = decoder
        .decodeFromString<ConversationInvite>(data)

    /**
     * The channel type is passed explicitly, while from and to rely on their "app" defaults, which
     * kotlinx.serialization leaves out of the JSON unless the given Json has encodeDefaults
     * enabled.
     */
    override fun encode(encoder: Json, originatingSessionId: String) = encoder.encodeToString(
        Body(
            originating_session = originatingSessionId,
            state = "invited",
            user = ConversationInviteUser(name = username),
            channel = ConversationInviteChannel(
                type = "app",
                from = ConversationInviteFrom(),
                to = ConversationInviteTo()
            )
        )
    )

    @Serializable
    internal class Body(
        val originating_session: String,
        val state: String,
        val user: ConversationInviteUser,
        val channel: ConversationInviteChannel
    )

    @Serializable
    internal data class ConversationInviteUser(
        val name: String
    )

    /**
     * The "app" default on type only applies when a caller leaves it out, and encode always
     * supplies it.
     */
    @Serializable
    internal data class ConversationInviteChannel(
        val type: String = "app",
        val from: ConversationInviteFrom,
        val to: ConversationInviteTo,
    )

    @Serializable
    internal data class ConversationInviteFrom(
        val type: String = "app"
    )

    @Serializable
    internal data class ConversationInviteTo(
        val type: String = "app"
    )
}
