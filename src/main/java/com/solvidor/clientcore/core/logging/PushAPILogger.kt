/*
 * Wraps a PushAPI so that each operation logs its arguments under the push API topic before
 * delegating to the wrapped API. Asynchronous callbacks are handed to callbackLogger1 or
 * callbackLogger2 along with the operation name. Parse results are returned exactly as the wrapped
 * API produces them.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.PushAPI
import com.solvidor.clientcore.core.api.PushInvite
import com.solvidor.clientcore.core.api.models.ConversationEvent

internal class PushAPILogger(
    private val api: PushAPI,
    logger: LoggerAdapter,
) : PushAPI {
    private val logger = logger.withTopic(Topic.Api.Push)

    override fun registerDevicePushToken(
        deviceId: String,
        deviceType: String,
        pushToken: String?,
        bundleId: String?,
        isSandbox: Boolean?,
        voipToken: String?,
        callback: (Exception?, String?) -> Unit
    ) {
        // Nullable arguments are interpolated as they are, so absent values appear in the log as
        // the text null.
        logger.i { "registerDevicePushToken() params: $deviceId, $deviceType, $pushToken, $bundleId, $isSandbox, $voipToken" }
        api.registerDevicePushToken(deviceId, deviceType, pushToken, bundleId, isSandbox, voipToken, callbackLogger2(callback, logger, "registerDevicePushToken"))
    }

    override fun unregisterDevicePushToken(
        deviceId: String,
        callback: (Exception?) -> Unit
    ) {
        logger.i { "unregisterDevicePushToken() params: $deviceId" }
        api.unregisterDevicePushToken(deviceId, callbackLogger1(callback, logger, "unregisterDevicePushToken"))
    }

    override fun parsePushCallInvite(data: String): PushInvite? {
        logger.i { "parsePushCallInvite() params: $data" }
        return api.parsePushCallInvite(data)
    }

    override fun parsePushConversationEvent(data: String): ConversationEvent? {
        logger.i { "parsePushConversationEvent() params: $data" }
        return api.parsePushConversationEvent(data)

    }

    /**
     * Funnels into the two-argument overload with no callback, so the log entry is written in one
     * place for both entry points.
     */
    override fun processPushCallInvite(invite: PushInvite) {
        processPushCallInvite(invite, null)
    }

    override fun processPushCallInvite(invite: PushInvite, callback: ((Boolean) -> Unit)?) {
        logger.i { "processPushCallInvite() params: $invite" }
        // also returns the non-null callback, so the elvis branch runs only when callback is null;
        // in that case the wrapped API gets its callback-free overload.
        callback?.also {
            api.processPushCallInvite(invite, callbackLogger1(it, logger, "processPushCallInvite()"))
        } ?: api.processPushCallInvite(invite)
    }
}
