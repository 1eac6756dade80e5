package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString

/**
 * Retrieves a paginated, cursor based list of users.
 *
 * @param name Filters the users by name.
 * @param order Sort order of the results.
 * @param pageSize Number of entries to return from the current position.
 * @param cursor Cursor of the page to return.
 */
internal data class GetUsersRequest(
    val name: String? = null,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null
): ApiRequest {

    override val path: CSEndPoints = CSEndPoints.Users()
    override val verb = HTTPClient.HTTPMethod.GET

    /**
     * The response body is parsed as GetUsers with the caller's Json settings.
     */
    override fun decode(data: String, decoder: Json) = decoder.decodeFromString<GetUsers>(data)

    /**
     * Unset filters stay in the map as null values. The order is sent as its enum constant name,
     * and the page size as decimal text, so 20 becomes "20".
     */
    override fun queryParams() = mapOf(
        "name" to name,
        "order" to order?.name,
        "page_size" to pageSize?.toString(),
        "cursor" to cursor
    )
}
