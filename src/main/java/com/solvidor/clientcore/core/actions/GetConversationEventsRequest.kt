/*
 * Describes a GET request for one conversation's events and turns its paging and filter settings
 * into string query parameters. The JSON reply is parsed as GetConversationEvents. Optional
 * settings left unset still appear as keys, with null values.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

internal data class GetConversationEventsRequest(
    val cid: String,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null,
    val filterGroup: String,
    val filterGroupVersion: Int,
    val eventType: String? = null,
    val excludeDeletedEvents: Boolean = true,
    val startId: Int? = null,
) : ApiRequest {

    /**
     * Built from cid when the object is created, so copy() with a different cid also gives a
     * matching path.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<GetConversationEvents>(data)

    /**
     * Filter group, filter version and the deleted-events flag always have values: a
     * filterGroupVersion of 3 is sent as "3", and the default flag as "true".
     */
    override fun queryParams(): Map<String, String?> {
        return mapOf(
            "order" to order?.name,
            "page_size" to pageSize?.toString(),
            "cursor" to cursor,
            "filter_group_type" to filterGroup,
            "filter_group_version" to filterGroupVersion.toString(),
            "event_type" to eventType,
            "exclude_deleted_events" to excludeDeletedEvents.toString(),
            "start_id" to startId?.toString()
        )
    }
}
