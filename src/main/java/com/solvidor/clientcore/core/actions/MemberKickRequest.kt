package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

/**
 * kick a member from a conversation
 * @param cid conversation ID
 * @param mid member's ID
 * @param reasonText reason of kicking
 * @param reasonCode reason code of kicking
 * @return [MemberLeft]
 */
data class MemberKickRequest(
    val cid: String,
    val mid: String,
    val reasonText: String? = null,
    val reasonCode: String? = null
): ApiRequest {
    override val verb = HTTPClient.HTTPMethod.DELETE
    override val path = CSEndPoints.ConversationMember(cid, mid, endpoint = "v0.2")
    override fun encode(encoder: Json, originatingSessionId: String) = ""
    /**
     * Without a reason, no query string is sent. If only one reason is set, the other is sent as
     * an empty string, so both keys always appear together.
     */
    override fun queryParams() = if(reasonText == null && reasonCode == null)
        null
    else {
        mapOf(
            "reason_code" to (reasonCode ?: ""),
            "reason_text" to (reasonText ?: "")
        )
    }
    /**
     * The response body is ignored; the result repeats this request's own `cid` and `mid`.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        return MemberLeft(cid, mid)
    }
}
