/*
 * Describes an HTTP DELETE of a device by its id; the response body is ignored and a fresh
 * DeletedDevice is returned instead.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

data class DeleteDeviceRequest(val deviceId: String) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Devices(deviceId)

    override val verb = HTTPClient.HTTPMethod.DELETE

    override fun decode(data: String, decoder: Json): ApiResponse = DeletedDevice()
}
