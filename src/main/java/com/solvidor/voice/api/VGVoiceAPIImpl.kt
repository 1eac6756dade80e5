/*
 * Exposes voice-call operations on top of a core media client in two forms: callback methods that
 * run the core call on an executor, and suspend methods that call the callback form and resume a
 * coroutine with its result. Before any error reaches the caller, a SolvidorError from the core is
 * wrapped in VGError, while other exceptions and null pass through unchanged. Methods that return
 * data treat a non-null response as success, whatever exception came with it. Push invites are
 * parsed on the calling thread, processed on the executor, and passed to voiceCallbackAPI only
 * when the core reports true.
 */
package com.solvidor.voice.api

import com.solvidor.android_core.InternalSolvidorAPI
import com.solvidor.android_core.VGError
import com.solvidor.android_core.extractJsonFromPushData
import com.solvidor.clientcore.core.CoreClientWithMedia
import com.solvidor.clientcore.core.api.PushInvite
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage
import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@OptIn(InternalSolvidorAPI::class)
/**
 * The internal implementation of the [VGVoiceAPI] interface.
 */
class VGVoiceAPIImpl
@InternalSolvidorAPI
internal constructor(
    private val core: CoreClientWithMedia,
    internal val voiceCallbackAPI: VGVoiceCallbackAPIImpl,
    private val executor: ExecutorService,
) : VGVoiceAPI {
    // A non-null exception is rethrown at the suspension point, and null resumes with Unit.
    // resumeWithException returns Unit, so the let result is never null and the elvis branch runs
    // only when no exception arrived. One callback call therefore never resumes the continuation
    // twice.
    override suspend fun answer(callId: CallId) = suspendCoroutine { cont ->
        answer(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override fun answer(callId: CallId, callback: (Exception?) -> Unit) {
        // The method returns as soon as the task is queued, and the Future from submit is not
        // kept. The callback runs on whatever thread the core uses to report, not on the caller's
        // thread.
        executor.submit {
            core.answerCall(callId) {
                // Only core SolvidorError values are wrapped as VGError; other exceptions and null
                // pass through unchanged, so null still means success.
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    // The earmuff and noise-suppression methods below follow the same pattern as answer: each
    // suspend form delegates to its callback form, which runs the matching core method on the
    // executor.
    override suspend fun disableEarmuff(callId: CallId) = suspendCoroutine { cont ->
        disableEarmuff(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override fun disableEarmuff(callId: CallId, callback: (Exception?) -> Unit) {
        executor.submit {
            core.disableEarmuff(callId) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    override suspend fun disableNoiseSuppression(callId: CallId) = suspendCoroutine { cont ->
        disableNoiseSuppression(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override fun disableNoiseSuppression(callId: CallId, callback: (Exception?) -> Unit) {
        executor.submit {
            core.disableNoiseSuppression(callId) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    override suspend fun enableEarmuff(callId: CallId) = suspendCoroutine { cont ->
        enableEarmuff(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override fun enableEarmuff(callId: CallId, callback: (Exception?) -> Unit) {
        executor.submit {
            core.enableEarmuff(callId) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    override suspend fun enableNoiseSuppression(callId: CallId) = suspendCoroutine { cont ->
        enableNoiseSuppression(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override fun enableNoiseSuppression(callId: CallId, callback: (Exception?) -> Unit) {
        executor.submit {
            core.enableNoiseSuppression(callId) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    // Success depends on the response alone. A non-null page resumes even if an exception was also
    // reported, and when both are null the coroutine fails with a generic Error, so a caller never
    // receives a null page.
    override suspend fun getCallLegs(
        callId: CallId, parameters: GetCallLegsParameters,
    ) = suspendCoroutine { cont ->
        getCallLegs(callId, parameters) { exception, response ->
            response?.let {
                cont.resume(it)
            } ?: cont.resumeWithException(exception ?: Error(""))
        }
    }

    // Here parameters may be null and are forwarded to the core unchanged. The page and the
    // possibly wrapped exception go to the callback together, as received.
    override fun getCallLegs(
        callId: CallId,
        parameters: GetCallLegsParameters?,
        callback: (Exception?, LegsPage?) -> Unit,
    ) {
        executor.submit {
            core.getCallLegs(callId, parameters) { exception, response ->
                callback(if (exception is SolvidorError) VGError(exception) else exception, response)
            }
        }
    }

    // This follows the same rule as getCallLegs: a leg wins over any exception, and a missing leg
    // with no exception still fails.
    override suspend fun getLeg(legId: LegId) = suspendCoroutine { cont ->
        getLeg(legId) { exception, response ->
            response?.let {
                cont.resume(it)
            } ?: cont.resumeWithException(exception ?: Error(""))
        }
    }

    override fun getLeg(legId: LegId, callback: (Exception?, Leg?) -> Unit) {
        executor.submit {
            core.getLeg(legId) { exception, response ->
                callback(if (exception is SolvidorError) VGError(exception) else exception, response)
            }
        }
    }

    // This form delegates to the callback hangup without reasons, which passes null for both the
    // reason text and the reason code.
    override suspend fun hangup(callId: CallId) = suspendCoroutine { cont ->
        hangup(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    // Reason text and code may each be null and reach core.hangupCall as given.
    override suspend fun hangup(callId: CallId, reasonText: String?, reasonCode: String?) =
        suspendCoroutine { cont ->
            hangup(callId, reasonText, reasonCode) {
                it?.let {
                    cont.resumeWithException(it)
                } ?: cont.resume(Unit)
            }
        }

    override suspend fun mute(callId: CallId) = suspendCoroutine { cont ->
        mute(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override fun mute(callId: CallId, callback: (Exception?) -> Unit) {
        executor.submit {
            core.mute(callId) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    // This method takes a leg ID rather than a call ID, and the core reconnect is keyed by that
    // leg.
    override suspend fun reconnectCall(legId: LegId) = suspendCoroutine { cont ->
        reconnectCall(legId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override fun reconnectCall(legId: LegId, callback: (Exception?) -> Unit) {
        executor.submit {
            core.reconnectCall(legId) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    override suspend fun reject(callId: CallId) = suspendCoroutine { cont ->
        reject(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    // The callback method is named reject but calls core.rejectCall.
    override fun reject(callId: CallId, callback: (Exception?) -> Unit) {
        executor.submit {
            core.rejectCall(callId) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    // If core.parsePushCallInvite yields null, nothing is submitted and null is returned.
    // Otherwise the call ID is returned at once, before the core has processed the invite, so a
    // non-null result does not mean the invite was accepted.
    override fun processPushCallInvite(data: String): CallId? =
        extractJsonFromPushData(data).let(core::parsePushCallInvite)?.let { pushInvite ->
            executor.submit {
                core.processPushCallInvite(pushInvite) {
                    // The boolean from the core decides whether the app hears about the invite;
                    // when it is false, the invite is dropped silently.
                    if (it) {
                        voiceCallbackAPI.onPushCallInvite(pushInvite.callID, pushInvite.from, pushInvite.type)
                    }
                }
            }
            pushInvite.callID
        }

    // This form goes through the short callback overload, so the speech defaults set there apply.
    override suspend fun say(callId: CallId, text: String) = suspendCoroutine { cont ->
        say(callId, text) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override suspend fun say(
        callId: CallId,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
    ) = suspendCoroutine { cont ->
        say(callId, text, level, loop, queue, voiceName, ssml) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override suspend fun sendDTMF(callId: CallId, digits: String) = suspendCoroutine { cont ->
        sendDTMF(callId, digits) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    // Digits reach the core exactly as given; this class does not check them.
    override fun sendDTMF(callId: CallId, digits: String, callback: (Exception?) -> Unit) {
        executor.submit {
            core.sendDTMF(callId, digits) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    // The context map is non-null here but may be null in the callback overload. A null call ID
    // with no exception fails with a generic Error.
    override suspend fun serverCall(context: Map<String, String>) = suspendCoroutine { cont ->
        serverCall(context) { exception, response ->
            response?.let {
                cont.resume(it)
            } ?: cont.resumeWithException(exception ?: Error(""))
        }
    }

    override fun serverCall(context: Map<String, String>?, callback: (Exception?, CallId?) -> Unit) {
        executor.submit {
            core.serverCall(context) { exception, response ->
                callback(if (exception is SolvidorError) VGError(exception) else exception, response)
            }
        }
    }

    override suspend fun unmute(callId: CallId) = suspendCoroutine { cont ->
        unmute(callId) {
            it?.let {
                cont.resumeWithException(it)
            } ?: cont.resume(Unit)
        }
    }

    override fun unmute(callId: CallId, callback: (Exception?) -> Unit) {
        executor.submit {
            core.unmute(callId) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    // This overload returns what the four-argument overload returns and supplies null for both
    // reason fields.
    override fun hangup(callId: CallId, callback: (Exception?) -> Unit) =
        hangup(callId, null, null, callback)

    override fun hangup(
        callId: CallId,
        reasonText: String?,
        reasonCode: String?,
        callback: (Exception?) -> Unit,
    ) {
        executor.submit {
            core.hangupCall(callId, reasonText, reasonCode) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }

    // The defaults are level 1, loop 1, queue true, voice name "Amy" and ssml false. For example,
    // say(id, "hi", cb) becomes say(id, "hi", 1, 1, true, "Amy", false, cb).
    override fun say(callId: CallId, text: String, callback: (Exception?) -> Unit) =
        say(callId, text, 1, 1, true, "Amy", false, callback)

    override fun say(
        callId: CallId,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
        callback: (Exception?) -> Unit,
    ) {
        executor.submit {
            // All seven speech settings go to core.say unchanged, and this class applies no range
            // checks to level or loop.
            core.say(callId, text, level, loop, queue, voiceName, ssml) {
                callback(if (it is SolvidorError) VGError(it) else it)
            }
        }
    }
}
