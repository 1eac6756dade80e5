/*
 * Describes the GET of one leg by its id and decodes the server's answer into a GetLeg.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * GET one leg.
 */
internal data class GetLegRequest(val legId: String) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Leg(legId)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET

    /**
     * Decoding throws if the answer lacks id or conversation_id, the only GetLeg fields without a
     * default.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<GetLeg>(data)
}
