/*
 * Holds a decoded member response: id and state must be present in the JSON, while the embedded
 * user, channel and timestamp fall back to null when missing.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MemberChannel
import com.solvidor.clientcore.core.api.models.MemberState
import com.solvidor.clientcore.core.api.models.MemberTimestamp
import kotlinx.serialization.Serializable

@Serializable
internal class GetMember(
    val id: String,
    val state: MemberState,
    val _embedded: EmbeddedUser? = null,
    val channel: MemberChannel? = null,
    val timestamp: MemberTimestamp? = null,
) : ApiResponse {
    /**
     * Mirrors the shape of the _embedded object, so the user is read from its user key.
     */
    @Serializable
    internal data class EmbeddedUser(
        val user: GetUser
    )
}
