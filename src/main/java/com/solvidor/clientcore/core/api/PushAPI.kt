package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.ConversationEvent

/**
 * Push token registration and parsing of push payloads. Both parse functions return null for a
 * payload they cannot read. processPushCallInvite has a second overload that reports success
 * through a callback.
 */
interface PushAPI {

    /**
     * Register the PushToken of the Device
     * @param pushToken: String
     */
    fun registerDevicePushToken(
        deviceId: String,
        deviceType: String,
        pushToken: String?,
        bundleId: String? = null,
        isSandbox: Boolean? = null,
        voipToken: String? = null,
        callback: (error: Exception?, deviceId: String?) -> Unit
    )

    /**
     * Un-Register current Device PushToken of the Device
     * @param deviceId: String
     */
    fun unregisterDevicePushToken(deviceId: String, callback: (error: Exception?) -> Unit)

    /**
     * Parse the received push payload
     * @param data: String
     */
    fun parsePushCallInvite(data: String): PushInvite?

    /**
     * Parse the received push payload and return a ConversationEvent
     * @param data: String
     * @return ConversationEvent
     */
    fun parsePushConversationEvent(data: String): ConversationEvent?

    /**
     * Process the received push call invite
     * @param invite: PushInvite
     */
    fun processPushCallInvite(invite: PushInvite)

    /**
     * Process the received push call invite with callback
     * @param invite: PushInvite
     * @param callback: (success: Boolean) -> Unit
     */
    fun processPushCallInvite(invite: PushInvite, callback: ((success: Boolean) -> Unit)?)
}
