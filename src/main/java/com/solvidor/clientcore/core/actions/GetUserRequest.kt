/*
 * Describes a GET request for a single user, given by id or name, and decodes the response as
 * GetUser.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

data class GetUserRequest(val userIdOrName: String) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.User(userIdOrName)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString(GetUser.serializer(), data)
}
