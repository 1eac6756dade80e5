package com.solvidor.voice.api

import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage

/**
 * Kotlin interface for VoiceClient
 */
interface VGVoiceAPI {
    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun answer(callId: String)

    /**
     * Answer an incoming call
     * @param callId String identifying media session and call id.
     * @param callback to handle the response
     */
    fun answer(callId: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun reject(callId: String)

    /**
     * Reject an incoming call
     * @param callId String identifying media session and call id
     * @param callback to handle the response
     */
    fun reject(callId: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun hangup(callId: String)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     * @param reasonText String hangup reason text.
     * @param reasonCode String hangup reason code.
     */
    suspend fun hangup(callId: String, reasonText: String?, reasonCode: String?)

    /**
     * Hang up a call
     * @param callId String identifying media session and call id
     * @param callback to handle the response
     */
    fun hangup(callId: String, callback: (Exception?) -> Unit)

    /**
     * Hang up a call with a reason
     * @param callId String identifying media session and call id
     * @param reasonText String hangup reason text
     * @param reasonCode String hangup reason code
     * @param callback to handle the response
     */
    fun hangup(callId: String, reasonText: String?, reasonCode: String?, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun mute(callId: String)

    /**
     * Mute a call
     * @param callId String identifying media session and call id
     * @param callback to handle the response
     */
    fun mute(callId: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun unmute(callId: String)

    /**
     * Unmute a call
     * @param callId String identifying media session and call id
     * @param callback to handle the response
     */
    fun unmute(callId: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun enableEarmuff(callId: String)

    /**
     * Enable Earmuff
     * @param callId String identifying media session and call id
     * @param callback to handle the response
     */
    fun enableEarmuff(callId: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun disableEarmuff(callId: String)

    /**
     * Disable Earmuff
     * @param callId String identifying media session and call id
     * @param callback to handle the response
     */
    fun disableEarmuff(callId: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun enableNoiseSuppression(callId: String)

    /**
     * Enable Noise Suppression
     * @param callId String identifying media session and call id
     * @param callback to handle the response
     */
    fun enableNoiseSuppression(callId: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     */
    suspend fun disableNoiseSuppression(callId: String)

    /**
     * Disable Noise Suppression
     * @param callId String identifying media session and call id
     * @param callback to handle the response
     */
    fun disableNoiseSuppression(callId: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     * @param text String text to be spoken.
     * @param level Int voice volume level.
     * @param loop Int number of times the text is played.
     * @param queue Boolean when set to `true` the text will be queued. When set to `false`
     *              the current call action will be stopped before executing the action.
     * @param voiceName String voice to be used.
     * @param ssml Boolean if text contains SSML.
     */
    suspend fun say(
        callId: String,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean
    )

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     * @param text String text to be spoken.
     */
    suspend fun say(callId: String, text: String)

    /**
     * Send text to be spoken
     * @param callId String identifying media session and call id
     * @param text String text to be spoken
     * @param level voice volume level
     * @param loop number of times the text is played
     * @param queue boolean when set to `true` the text will be queued. When set to `false`
     *              the current call action will be stopped before executing the action
     * @param voiceName voice to be used
     * @param ssml  boolean if text contains SSML
     * @param callback to handle the response
     */
    fun say(
        callId: String,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
        callback: (Exception?) -> Unit
    )

    /**
     * Send text to be spoken
     * @param callId String identifying media session and call id
     * @param text String text to be spoken
     * @param callback to handle the response
     */
    fun say(callId:  String, text: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String identifying media session and call id.
     * @param digits String digits to send.
     */
    suspend fun sendDTMF(callId: String, digits: String)

    /**
     * Send Digits
     * @param callId String identifying media session and call id
     * @param digits String digits to send
     * @param callback to handle the response
     */
    fun sendDTMF(callId: String, digits: String, callback: (Exception?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param context Map of connection parameters to be passed as context.
     * @return String call Id.
     */
    suspend fun serverCall(context: Map<String, String>): String

    /**
     * Initiate a server call
     * @param context Map of connection parameters to be passed as context
     * @param callback to handle the response
     */
    fun serverCall(context: Map<String, String>?, callback: (Exception?, String?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param callId String call id.
     * @param parameters [GetCallLegsParameters] optional parameters.
     * @return a [LegsPage] object containing the legs and navigation links.
     */
    suspend fun getCallLegs(callId: String, parameters: GetCallLegsParameters): LegsPage?

    /**
     * Get Call Legs
     * @param callId String call id
     * @param parameters GetCallLegsParameters optional parameters
     * @param callback to handle the response
     */
    fun getCallLegs(callId: String, parameters: GetCallLegsParameters?, callback: (Exception?, LegsPage?) -> Unit)

    /**
     * Easy to handle Calls API
     * @param legId String leg id.
     * @return Leg object.
     */
    suspend fun getLeg(legId: String): Leg?

    /**
     * Get Leg data
     * @param legId String leg id
     * @param callback to handle the response
     */
    fun getLeg(legId: String, callback: (Exception?, Leg?) -> Unit)

    /**
     * Reconnect call after the previous connection drops
     * @param legId String leg id
     * @param callback to handle the response
     */
    fun reconnectCall(legId: String, callback: (Exception?) -> Unit)

    /**
     * Reconnect a call after the previous connection drops, suspending until done; this is the
     * suspending form of the callback overload above and must be called from a coroutine. It
     * returns nothing, so a failure can only reach the caller as a thrown exception, whereas the
     * callback form passes it as the Exception argument.
     */
    suspend fun reconnectCall(legId: String)

    /**
     * Process push notification payload
     * @param data String data from push message
     * @return the call id of the invite, or null when the payload holds none
     */
    fun processPushCallInvite(data: String): String?
}
