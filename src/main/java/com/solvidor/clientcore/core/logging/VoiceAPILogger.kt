/*
 * Wraps another VoiceAPI and logs traffic to it. Each method logs its name and arguments at info
 * level, then forwards the same arguments to the wrapped api. Callbacks are passed through
 * callbackLogger1 (one-argument callbacks) or callbackLogger2 (two-argument callbacks), along with
 * the operation label. The overloads that take fewer arguments call the full overload on this
 * class, so each request is logged only once. A listener is wrapped in VoiceAPIListenerLogger
 * before it reaches the wrapped api.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.VoiceAPI
import com.solvidor.clientcore.core.api.VoiceClientListener
import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage

internal class VoiceAPILogger(
    private val api: VoiceAPI,
    logger: LoggerAdapter
) : VoiceAPI {

    /**
     * Shadows the constructor's logger parameter with a copy bound to Topic.Api.Voice, so every
     * message from this class and its wrapped callbacks and listener carries that topic.
     */
    private val logger = logger.withTopic(Topic.Api.Voice)

    override fun answerCall(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "answerCall() params: $callId" }
        // The wrapped api receives the wrapped callback, not the caller's own. The label given to
        // callbackLogger1 matches the method name.
        api.answerCall(callId, callbackLogger1(callback, logger, "answerCall"))
    }

    override fun disableEarmuff(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "disableEarmuff() params: $callId" }
        api.disableEarmuff(callId, callbackLogger1(callback, logger, "disableEarmuff"))
    }

    override fun disableNoiseSuppression(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "disableNoiseSuppression() params: $callId" }
        api.disableNoiseSuppression(
            callId, callbackLogger1(callback, logger, "disableNoiseSuppression"))
    }

    override fun enableEarmuff(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "enableEarmuff() params: $callId" }
        api.enableEarmuff(callId, callbackLogger1(callback, logger, "enableEarmuff"))
    }

    override fun enableNoiseSuppression(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "enableNoiseSuppression() params: $callId" }
        api.enableNoiseSuppression(
            callId, callbackLogger1(callback, logger, "enableNoiseSuppression"))
    }

    override fun getCallLegs(
        callId: String,
        parameters: GetCallLegsParameters?,
        callback: (Exception?, LegsPage?) -> Unit
    ) {
        logger.i { "getCallLegs() params: $callId, $parameters" }
        api.getCallLegs(callId, parameters, callbackLogger2(callback, logger, "getCallLegs"))
    }

    override fun getLeg(legId: String, callback: (Exception?, Leg?) -> Unit) {
        logger.i { "getLeg() params: $legId" }
        api.getLeg(legId, callbackLogger2(callback, logger, "getLeg"))
    }

    override fun hangupCall(callId: String, callback: (Exception?) -> Unit) {
        // Forwards to the four-argument overload with null reason text and code. The single log
        // line therefore reads "hangupCall() params: <id>, null, null".
        hangupCall(callId, null, null, callback)
    }

    override fun hangupCall(
        callId: String,
        reasonText: String?,
        reasonCode: String?,
        callback: (Exception?) -> Unit
    ) {
        logger.i { "hangupCall() params: $callId, $reasonText, $reasonCode" }
        api.hangupCall(
            callId, reasonText, reasonCode, callbackLogger1(callback, logger, "hangupCall"))
    }

    override fun mute(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "mute() params: $callId" }
        api.mute(callId, callbackLogger1(callback, logger, "mute"))
    }

    override fun reconnectCall(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "reconnectCall() params: $callId" }
        api.reconnectCall(callId, callbackLogger1(callback, logger, "reconnectCall"))
    }

    override fun rejectCall(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "rejectCall() params: $callId" }
        api.rejectCall(callId, callbackLogger1(callback, logger, "rejectCall"))
    }

    override fun say(
        callId: String,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
        callback: (Exception?) -> Unit
    ) {
        // Logs the full text to be spoken, not a trimmed version, along with every other argument.
        logger.i { "say() params: $callId, $text, $level, $loop, $queue, $voiceName, $ssml" }
        api.say(callId, text, level, loop, queue, voiceName, ssml, callbackLogger1(callback, logger, "say"))
    }

    override fun sendDTMF(callId: String, digits: String, callback: (Exception?) -> Unit) {
        logger.i { "sendDTMF() params: $callId, $digits" }
        api.sendDTMF(callId, digits, callbackLogger1(callback, logger, "sendDTMF"))
    }

    override fun serverCall(callback: (Exception?, String?) -> Unit) {
        // Forwards with a null context, so this overload is logged as "serverCall() params: null".
        serverCall(null, callback)
    }

    override fun serverCall(context: Map<String, *>?, callback: (Exception?, String?) -> Unit) {
        logger.i { "serverCall() params: $context" }
        // This label is "serverCall()" with parentheses, while every other label is the bare
        // method name.
        api.serverCall(context, callbackLogger2(callback, logger, "serverCall()"))
    }

    override fun setVoiceListener(listener: VoiceClientListener?) {
        logger.i { "setVoiceListener() params: $listener" }
        // The let block returns Unit, which is non-null, so the elvis branch runs only when
        // listener is null. A null listener is then passed to the wrapped api unwrapped, while a
        // non-null one is wrapped with the topic-bound logger.
        listener?.let {
            api.setVoiceListener(VoiceAPIListenerLogger(it, logger))
        } ?: api.setVoiceListener(listener)
    }

    override fun unmute(callId: String, callback: (Exception?) -> Unit) {
        logger.i { "unmute() params: $callId" }
        // Forwards like mute. Each of the two calls logs separately under its own label.
        api.unmute(callId, callbackLogger1(callback, logger, "unmute"))
    }
}
