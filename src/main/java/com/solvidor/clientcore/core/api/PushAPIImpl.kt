/*
 * Turns raw push payload strings into call invites or conversation events, and registers or
 * removes a device's push tokens through the Redux store. Each parse renames the payload key with
 * modelEvent and then decodes with one shared Json setup, returning null instead of throwing when
 * decoding fails. Registration, removal and accepted invites all dispatch an Action, and the
 * store's meta callback reports success or an Exception back to the caller.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.CSConversationEvent
import com.solvidor.clientcore.core.actions.DeleteDeviceRequest
import com.solvidor.clientcore.core.actions.PushMemberInvitedEvent
import com.solvidor.clientcore.core.actions.UpdateDeviceRequestAndroid
import com.solvidor.clientcore.core.actions.UpdateDeviceRequestIOS
import com.solvidor.clientcore.core.api.errors.NoPushTokenFound
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class PushAPIImpl(val store: Store, val sessionAPI: SessionAPI) :
    PushAPI {
    /**
     * Unknown push fields are ignored, and the polymorphic subtype is chosen by the type key that
     * modelEvent produces.
     */
    private val decoder = Json {
        ignoreUnknownKeys = true
        this.encodeDefaults = true
        this.classDiscriminator = "type"
    }

    /**
     * The rename is plain text over the whole payload, so every occurrence of event_type is
     * rewritten, not only the key.
     */
    private fun modelEvent(event: String): String {
        // Push payloads carry the key event_type; the models expect type.
        return event.replace("event_type", "type")
    }

    private fun extractConversationEventFromPushData(data: String): ConversationEvent? {
        var conversationEvent: CSConversationEvent? = null
        try {
            conversationEvent = decoder.decodeFromString<CSConversationEvent>(modelEvent(data))
        } catch (error: Exception) {
            return null
        }
        // An event without conversation_id is also dropped as null; otherwise that id is passed on
        // to build the public model.
        val baseConversationId = conversationEvent?.conversation_id ?: return null
        return conversationEvent.toConversationEvent(baseConversationId)
    }

    override fun parsePushCallInvite(data: String): PushInvite? {
        val event = try {
            decoder.decodeFromString<PushMemberInvitedEvent>(modelEvent(data))
        } catch (error: Exception) {
            // Only decode errors are caught here; the PushInvite constructor below can still throw
            // when the channel has no id.
            return null
        }
        return PushInvite(event)
    }

    override fun parsePushConversationEvent(data: String) = extractConversationEventFromPushData(data)

    override fun processPushCallInvite(invite: PushInvite) {
        processPushCallInvite(invite, null)
    }

    /**
     * Without a callback the invite is always dispatched. With one, it is dispatched only when the
     * invited user id equals the session user's id, and the callback gets that result; with no
     * session user the id is null, so a real user id gives false.
     */
    override fun processPushCallInvite(invite: PushInvite, callback: ((Boolean) -> Unit)?) {
        val state = store.getState(SessionReducer::class)
        val sessionUserId = state.sessionStatus.value?.user?.id
        if (callback != null) {
            val isTheCurrentUser = invite.event.body.user.id == sessionUserId
            if (isTheCurrentUser) {
                store.dispatch(Action(body = invite.event))
            }
            callback(isTheCurrentUser)
        } else {
            store.dispatch(Action(body = invite.event))
        }
    }

    override fun registerDevicePushToken(
        deviceId: String,
        deviceType: String,
        pushToken: String?,
        bundleId: String?,
        isSandbox: Boolean?,
        voipToken: String?,
        callback: (Exception?, String?) -> Unit
    ) {

        // At least one token is required; for example, iOS with only a VoIP token passes here and
        // registers below with a null pushToken.
        if (pushToken == null && voipToken == null) {
            invokeCallbackWithError(NoPushTokenFound(), callback)
            return
        }

        if (deviceType == "android" && pushToken == null) {
            invokeCallbackWithError(NoPushTokenFound(), callback)
            return
        }

        // Any deviceType other than ios or android passes the guards but dispatches nothing, so
        // the callback is not called.
        if (deviceType == "ios") {
            store.dispatch(
                Action(
                    body = UpdateDeviceRequestIOS(
                        deviceId,
                        pushToken,
                        bundleId,
                        isSandbox,
                        voipToken
                    ), meta = ActionMeta(callback = { payloadOrError ->
                        if (payloadOrError is Exception) {
                            // The store's callback carries either an Exception or a payload; on
                            // success the payload is discarded and the caller gets deviceId back.
                            invokeCallbackWithError(payloadOrError, callback)
                        } else {
                            callback(null, deviceId)
                        }
                    })
                )
            )
        } else if (deviceType == "android") {
            if (pushToken != null) {
                store.dispatch(
                    Action(
                        body = UpdateDeviceRequestAndroid(
                            deviceId, pushToken
                        ), meta = ActionMeta(callback = { payloadOrError ->
                            if (payloadOrError is Exception) {
                                invokeCallbackWithError(payloadOrError, callback)
                            } else {
                                callback(null, deviceId)
                            }
                        })
                    )
                )
            } else {
                invokeCallbackWithError(NoPushTokenFound(), callback)
            }
        }

    }

    override fun unregisterDevicePushToken(deviceId: String, callback: (Exception?) -> Unit) {
        // Removal needs no token checks; errors from the store go to the callback, and success is
        // reported as null.
        store.dispatch(
            Action(
                body = DeleteDeviceRequest(deviceId),
                meta = ActionMeta(callback = { payloadOrError ->
                    if (payloadOrError is Exception) {
                        invokeCallbackWithError(payloadOrError, callback)
                    } else {
                        callback(null)
                    }
                })
            )
        )
    }
}
