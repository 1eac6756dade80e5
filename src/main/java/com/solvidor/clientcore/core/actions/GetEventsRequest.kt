/*
 * Describes a GET of one cid's events between two ids. It supplies the endpoint, verb and query
 * parameters through the ApiRequest members.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

data class GetEventsRequest(
    val cid: String,
    val start: Int,
    val end: Int
) : ApiRequest {
    /**
     * Built once from cid when the object is made, so each request keeps one fixed endpoint.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(cid)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET

    /**
     * Sends start and end as start_id and end_id, with page_size always 25: start 0 and end 100
     * still send page_size=25.
     */
    override fun queryParams(): Map<String, String> = mapOf(
        "start_id" to start.toString(),
        "end_id" to end.toString(),
        "page_size" to "25",
    )

    override fun decode(data: String, decoder: Json): ApiResponse {
        TODO("Not yet implemented")
    }

    override fun encode(encoder: Json, originatingSessionId: String): String {
        TODO("Not yet implemented")
    }

    @Serializable
    class Body
}
