/*
 * Builds an iOS device update request: a PUT to the device endpoint for deviceId, whose JSON body
 * carries a push token, a VoIP token or both. encode picks one of six body classes by which tokens
 * are set and whether isSandbox is true, then serializes it with the caller's Json. decode turns
 * the reply text into UpdateDevice. The nested classes' property names are the JSON keys, so
 * renaming them changes the wire format.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class UpdateDeviceRequestIOS(
    val deviceId: String,
    val pushToken: String?,
    val bundleId: String?,
    val isSandbox: Boolean?,
    val voipToken: String?
): ApiRequest {
    /**
     * Computed at construction from deviceId, so copy() with another deviceId also gets a matching
     * path.
     */
    override val path: CSEndPoints = CSEndPoints.Devices(deviceId)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.PUT

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode and
     * copy; every body sends it as device_type.
     */
    val type = "ios"

    /**
     * Parses the reply as UpdateDevice and returns it as ApiResponse; any exception from
     * decodeFromString reaches the caller.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString<UpdateDevice>(data)
    }

    /**
     * originatingSessionId is not written into the body.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        // Only true yields an environment; false and null both pick a class without
        // device_push_environment, e.g. isSandbox = null with only pushToken set encodes PushBody.
        val sandbox = if (isSandbox == true) "sandbox" else null
        when {
            pushToken != null && voipToken == null -> {
                val pushTokens = PushTokenBody(pushToken, bundleId)
                val pushBody = PushTokens(pushTokens)
                 return if (sandbox != null) {
                    encoder.encodeToString(PushBodyWithEnv(
                        device_type = type,
                        device_push_ttl = 0,
                        tokens = pushBody,
                        device_push_environment = sandbox)
                    )
                } else {
                    encoder.encodeToString(PushBody(
                        device_type = type,
                        device_push_ttl = 0,
                        tokens = pushBody)
                    )
                }
            }

            pushToken == null && voipToken != null -> {
                // The VoIP bundle id is bundleId with .voip appended, e.g. com.x.app becomes
                // com.x.app.voip; a null bundleId gives the text null.voip.
                val voipToken = VoipTokenBody(voipToken, "$bundleId.voip")
                val voipBody = VoipTokens(voipToken)
                return if (sandbox != null) {
                    encoder.encodeToString(VoipBodyWithEnv(
                        device_type = type,
                        device_push_ttl = 0,
                        tokens = voipBody,
                        device_push_environment = sandbox)
                    )
                } else {
                    encoder.encodeToString(VoipBody(
                        device_type = type,
                        device_push_ttl = 0,
                        tokens = voipBody)
                    )
                }
            }

            // Both tokens go into one Tokens object, under the push and voip keys.
            pushToken != null && voipToken != null -> {
                val pushTokens = PushTokenBody(pushToken, bundleId)
                val voipToken = VoipTokenBody(voipToken, "$bundleId.voip")
                val voipAndPushToken = Tokens(pushTokens, voipToken)

                return if(sandbox != null){
                    encoder.encodeToString(VoipAndPushBodyWithEnv(
                        device_type = type,
                        device_push_ttl = 0,
                        tokens = voipAndPushToken,
                        device_push_environment = sandbox)
                    )
                } else {
                    encoder.encodeToString(VoipAndPushBody(
                        device_type = type,
                        device_push_ttl = 0,
                        tokens = voipAndPushToken)
                    )
                }
            }
            else -> {
                // With neither token set, the body is an empty string rather than JSON.
                return ""
            }
        }
    }

    @Serializable
    data class PushTokenBody(
        val token: String,
        val bundle_id: String?
    )

    @Serializable
    data class PushTokens(
        val push: PushTokenBody?
    )

    @Serializable
    data class VoipTokenBody(
        val token: String,
        val bundle_id: String?
    )

    @Serializable
    data class VoipTokens(
        val voip: VoipTokenBody?
    )

    /**
     * Only the both-tokens case uses this; the single-token cases use PushTokens or VoipTokens, so
     * the missing token's key is not written at all.
     */
    @Serializable
    data class Tokens(
        val push: PushTokenBody?,
        val voip: VoipTokenBody?
    )

    /**
     * Each WithEnv variant differs from its plain counterpart only by device_push_environment,
     * which encode sets only to sandbox.
     */
    @Serializable
    class PushBodyWithEnv(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: PushTokens,
        val device_push_environment: String
    )

    @Serializable
    class PushBody(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: PushTokens
    )

    @Serializable
    class VoipBodyWithEnv(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: VoipTokens,
        val device_push_environment: String?
    )

    @Serializable
    class VoipBody(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: VoipTokens
    )

    @Serializable
    class VoipAndPushBodyWithEnv(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: Tokens,
        val device_push_environment: String?
    )

    @Serializable
    class VoipAndPushBody(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: Tokens,
    )
}
