/*
 * Builds a GET request for a conversation's legs, with optional ordering, page size and cursor,
 * and decodes the reply into a GetConversationLegs page.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient

import kotlinx.serialization.json.Json

data class GetConversationLegsRequest(
    val cid: String,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null
) : ApiRequest {

    override val path: CSEndPoints =
        CSEndPoints.ConversationLegs(cid = cid)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET

    /**
     * All three keys are always present. Each unset option maps to null, and order is sent as its
     * enum constant's name.
     */
    override fun queryParams(): Map<String, String?> = mapOf(
        "order" to order?.name,
        "page_size" to pageSize?.toString(),
        "cursor" to cursor
    )

    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString(GetConversationLegs.serializer(), data)
    }
}
