/*
 * Callback-driven contract for voice call control: most operations act on a call named by a callId
 * string and finish by calling a callback that takes a nullable Exception. serverCall, getCallLegs
 * and getLeg also hand back a nullable result, and a VoiceClientListener is set separately.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage

interface VoiceAPI {
    fun sendDTMF(callId: String, digits: String, onComplete: (Exception?) -> Unit)
    fun answerCall(callId: String, onComplete: (Exception?) -> Unit)
    fun rejectCall(callId: String, onComplete: (Exception?) -> Unit)
    /**
     * Carries no reason arguments, unlike the overload below, whose reason values may each be
     * null.
     */
    fun hangupCall(callId: String, onComplete: (Exception?) -> Unit)
    /**
     * Overload that takes the reason text and code the hangup is sent with.
     */
    fun hangupCall(callId: String, reasonText: String?, reasonCode: String?, onComplete: (Exception?) -> Unit)
    fun reconnectCall(callId: String, onComplete: (Exception?) -> Unit)
    fun mute(callId: String, onComplete: (Exception?) -> Unit)
    fun unmute(callId: String, onComplete: (Exception?) -> Unit)
    fun enableEarmuff(callId: String, onComplete: (Exception?) -> Unit)
    fun disableEarmuff(callId: String, onComplete: (Exception?) -> Unit)
    fun enableNoiseSuppression(callId: String, onComplete: (Exception?) -> Unit)
    fun disableNoiseSuppression(callId: String, onComplete: (Exception?) -> Unit)
    fun setVoiceListener(listener: VoiceClientListener?)
    fun serverCall(callback: (Exception?, String?) -> Unit)
    /**
     * Same as the one-argument form but also passes a nullable context map.
     */
    fun serverCall(context: Map<String, *>?, callback: (Exception?, String?) -> Unit)
    /**
     * parameters defaults to null, so Kotlin callers may leave it out.
     */
    fun getCallLegs(callId: String, parameters: GetCallLegsParameters? = null, callback: (Exception?, LegsPage?) -> Unit)
    fun getLeg(callId: String, callback: (Exception?, Leg?) -> Unit)
    /**
     * None of these options has a default, so every caller must pass level, loop, queue, voiceName
     * and ssml.
     */
    fun say(
        callId: String,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
        onComplete: (Exception?) -> Unit
    )
}
