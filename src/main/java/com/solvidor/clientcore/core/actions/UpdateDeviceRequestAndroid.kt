/*
 * Builds a PUT request to the device endpoint for deviceId that registers an Android push token,
 * then decodes the reply as UpdateDevice. The token is wrapped in the nested PushBody, PushToken
 * and PushTokenBody classes to form the JSON body.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class UpdateDeviceRequestAndroid(
    val deviceId: String,
    val pushToken: String,
) : ApiRequest {

    override val path: CSEndPoints = CSEndPoints.Devices(id = deviceId)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.PUT

    val type = "android"

    /**
     * Parses the reply into UpdateDevice, which has no default value for device_type, so the body
     * must contain that field.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<UpdateDevice>(data)

    /**
     * With default naming, pushToken "abc" becomes
     * {"device_type":"android","device_push_ttl":0,"tokens":{"push":{"token":"abc"}}}.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString(PushBody(type, 0, PushToken(PushTokenBody(pushToken))))

    @Serializable
    data class PushTokenBody(val token: String)

    @Serializable
    data class PushToken(val push: PushTokenBody)

    @Serializable
    class PushBody(val device_type: String, val device_push_ttl: Int, val tokens: PushToken)
}
