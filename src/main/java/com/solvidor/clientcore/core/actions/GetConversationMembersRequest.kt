package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Get Conversation Members Request
 *
 * @param cid Conversation identifier
 * @param order Sort order of the records
 * @param pageSize Number of results per page
 * @param cursor Cursor of the page of results.
 */
internal data class GetConversationMembersRequest(
    val cid: String,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null
): ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationMembers(cid)
    override val verb = HTTPClient.HTTPMethod.GET

    /**
     * The body is parsed as one page of members together with its navigation links.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<GetConversationMembers>(data)

    /**
     * Unset parameters stay in the map as null rather than being dropped. order is sent as its
     * name, and pageSize as a decimal string, e.g. 25 becomes "25".
     */
    override fun queryParams(): Map<String, String?> {
        return mapOf(
            "order" to order?.name,
            "page_size" to pageSize?.toString(),
            "cursor" to cursor
        )
    }
}
