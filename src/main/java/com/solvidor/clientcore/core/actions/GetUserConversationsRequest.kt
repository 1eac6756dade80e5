/*
 * Describes a GET request for one user's conversations. The uid picks the endpoint path, the
 * optional paging and ordering fields become query parameters, and the response text is decoded as
 * GetUserConversations.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.OrderBy
import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

data class GetUserConversationsRequest(
    val uid: String,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null,
    val includeCustomData: Boolean? = null,
    val orderBy: OrderBy? = null
) : ApiRequest {
    /**
     * Computed from uid when the instance is built, so a copy() with another uid gets its own
     * path.
     */
    override val path: CSEndPoints = CSEndPoints.UserConversations(uid)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString(GetUserConversations.serializer(), data)

    /**
     * Every key is always present, and unset fields map to null. For example, pageSize = 20 alone
     * gives page_size "20" and nulls elsewhere. order uses the enum constant name, while orderBy
     * uses toString().
     */
    override fun queryParams(): Map<String, String?> = mapOf(
        "order" to this.order?.name,
        "page_size" to this.pageSize?.toString(),
        "cursor" to this.cursor,
        // Only sent when true; false is treated the same as absent
        "include_custom_data" to this.includeCustomData?.takeIf {it}?.toString(),
        "order_by" to this.orderBy?.toString()
    )
}
