package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.ConversationEvent

/**
 * Push token registration and parsing of push payloads. parsePushConversationEvent can return
 * null, while parsePushCallInvite always returns a PushInvite. processPushCallInvite has a second
 * overload that reports success through a callback.
 */
interface PushAPI {

    /**
     * Register the PushToken of the Device
     * @param pushToken: String
     */
    fun registerDevicePushToken(
        deviceId: String,
        deviceType: String,
        pushToken: String,
        bundleId: String,
        isSandbox: Boolean?,
        voipToken: String,
        callback: (error: Exception, pushToken: String) -> Unit
    )

    /**
     * Un-Register current Device PushToken of the Device
     * @param sessionId: String
     */
    fun unregisterDevicePushToken(sessionId: String, callback: (error: Exception) -> Unit
    )

    /**
     * Parse the received push payload
     * @param data: String
     */
    fun parsePushCallInvite(data: String): PushInvite

    /**
     * Parse the received push payload and return a ConversationEvent
     * @param data: String
     * @return ConversationEvent
     */
    fun parsePushConversationEvent(data: String): ConversationEvent?

    /**
     * Process the received push call invite
     * @param pushCall: PushInvite
     */
    fun processPushCallInvite(pushCall: PushInvite)

    /**
     * Process the received push call invite with callback
     * @param pushCall: PushInvite
     * @param callback: (success: Boolean) -> Unit
     */
    fun processPushCallInvite(pushCall: PushInvite, callback: (success: Boolean) -> Unit)
}
