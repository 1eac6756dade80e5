package com.solvidor.voice.api

import com.solvidor.android_core.CallbackHandler
import com.solvidor.android_core.InternalSolvidorAPI
import com.solvidor.android_core.VGError
import com.solvidor.android_core.addListener
import com.solvidor.clientcore.core.api.CallDisconnectReason
import com.solvidor.clientcore.core.api.HangupReason
import com.solvidor.clientcore.core.api.LegStatus
import com.solvidor.clientcore.core.api.VoiceClientListener
import com.solvidor.clientcore.core.api.VoiceInviteCancelReason
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.reducers.call.RTCStats
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

/**
 * Implementation of [VGVoiceCallbackAPI] for handling voice-related callback events from the core SDK.
 */
@InternalSolvidorAPI
class VGVoiceCallbackAPIImpl(
    private val userCallbackHandler: CallbackHandler,
    private val executor: ExecutorService
) : VoiceClientListener, VGVoiceCallbackAPI {

    // Initializing CopyOnWriteArrayList for each type of listener
    private var onCallInviteListeners = CopyOnWriteArrayList<(String, String, VoiceChannelType) -> Unit>()
    /**
     * Each event has its own CopyOnWriteArrayList. Iteration works on a snapshot, so a listener
     * added while an event is being dispatched is not called for that event, and adding during
     * dispatch never throws ConcurrentModificationException. Every add copies the backing array,
     * which suits lists that are written rarely and read on every event. No method in this class
     * removes entries.
     */
    private var onCallInviteCancelListeners = CopyOnWriteArrayList<(String, VoiceInviteCancelReason) -> Unit>()
    private var onCallHangupListeners = CopyOnWriteArrayList<(String, RTCQuality, HangupReason) -> Unit>()
    private var onCallMediaReconnectingListeners = CopyOnWriteArrayList<(String) -> Unit>()
    private var onCallMediaReconnectionListeners = CopyOnWriteArrayList<(String) -> Unit>()
    private var onCallMediaDisconnectListeners = CopyOnWriteArrayList<(String, CallDisconnectReason) -> Unit>()
    private var onLegStatusUpdateListeners = CopyOnWriteArrayList<(String, String, LegStatus) -> Unit>()
    private var onCallTransferListeners = CopyOnWriteArrayList<(String, String) -> Unit>()
    private var onMuteListeners = CopyOnWriteArrayList<(String, String, Boolean) -> Unit>()
    private var onEarmuffListeners = CopyOnWriteArrayList<(String, String, Boolean) -> Unit>()
    private var onDTMFListeners = CopyOnWriteArrayList<(String, String, String) -> Unit>()
    private var onRtcStatsUpdateListeners = CopyOnWriteArrayList<(RTCStats, String) -> Unit>()
    private var onCallMediaErrorListeners = CopyOnWriteArrayList<(String, VGError) -> Unit>()

    /**
     * Called when a call hangs up.
     * @param callId The ID of the call that has ended.
     * @param callQuality The audio quality during the call.
     * @param reason The reason for the call ending.
     */
    override fun onCallHangup(callId: String, callQuality: RTCQuality, reason: HangupReason) {
        // Every callback hands its list and an invoker lambda to userCallbackHandler instead of
        // calling listeners directly, so the thread each listener runs on and what happens when
        // one throws are decided there. With no listener registered, the list handed over is
        // empty.
        userCallbackHandler.execute(onCallHangupListeners) { listener -> listener(callId, callQuality, reason) }
    }

    /**
     * Called when there is an incoming call invite.
     * @param callId The ID of the incoming call.
     * @param from The caller identifier.
     * @param channelType The type of channel used for the call.
     */
    override fun onCallInvite(callId: String, from: String, channelType: VoiceChannelType) {
        userCallbackHandler.execute(onCallInviteListeners) { listener -> listener(callId, from, channelType) }
    }

    /**
     * Called when a call invite is cancelled.
     * @param callId The ID of the cancelled invite.
     * @param reason The reason for the invite cancellation.
     */
    override fun onCallInviteCancel(callId: String, reason: VoiceInviteCancelReason) {
        userCallbackHandler.execute(onCallInviteCancelListeners) { listener -> listener(callId, reason) }
    }

    /**
     * Called when the call's media disconnects.
     * @param callId The ID of the call that is disconnected.
     * @param reason The reason for disconnection.
     */
    override fun onCallMediaDisconnect(callId: String, reason: CallDisconnectReason) {
        userCallbackHandler.execute(onCallMediaDisconnectListeners) { listener -> listener(callId, reason) }
    }

    /**
     * Called when an error occurs in the call media.
     * @param callId The ID of the call where the error occurred.
     * @param error The error details.
     */
    override fun onCallMediaError(callId: String, error: SolvidorError) {
        // The core SolvidorError is wrapped in a VGError inside the lambda, so each listener gets
        // its own wrapper instance rather than one shared object. Listeners are typed on VGError,
        // not on the core error type.
        userCallbackHandler.execute(onCallMediaErrorListeners) { listener -> listener(callId, VGError(error)) }
    }

    /**
     * Called when the call's media is reconnecting.
     * @param callId The ID of the call.
     */
    override fun onCallMediaReconnecting(callId: String) {
        // Reconnecting and reconnection keep separate lists with the same (String) signature.
        // Passing the wrong list would still compile but deliver the event to the other set of
        // listeners.
        userCallbackHandler.execute(onCallMediaReconnectingListeners) { listener -> listener(callId) }
    }

    /**
     * Called when the call's media reconnects.
     * @param callId The ID of the call.
     */
    override fun onCallMediaReconnection(callId: String) {
        userCallbackHandler.execute(onCallMediaReconnectionListeners) { listener -> listener(callId) }
    }

    /**
     * Called when a call is transferred.
     * @param callId The ID of the call being transferred.
     * @param conversationId The ID of the conversation associated with the call.
     */
    override fun onCallTransfer(callId: String, conversationId: String) {
        userCallbackHandler.execute(onCallTransferListeners) { listener -> listener(callId, conversationId) }
    }

    /**
     * Called when DTMF tones are sent during the call.
     * @param callId The ID of the call.
     * @param legId The ID of the leg (user) sending the DTMF.
     * @param digits The DTMF digits sent.
     */
    override fun onDTMFUpdate(callId: String, legId: String, digits: String) {
        // digits is forwarded as received; no check or splitting of the digits happens here.
        userCallbackHandler.execute(onDTMFListeners) { listener -> listener(callId, legId, digits) }
    }

    /**
     * Called when the earmuff state changes.
     * @param callId The ID of the call.
     * @param legId The ID of the leg affected.
     * @param earmuffStatus The new status of the earmuff (true if enabled, false if disabled).
     */
    override fun onEarmuffUpdate(callId: String, legId: String, earmuffStatus: Boolean) {
        // Earmuff and mute share the (callId, legId, Boolean) shape but have separate lists. The
        // compiler cannot catch a mix-up between onEarmuffListeners and onMuteListeners.
        userCallbackHandler.execute(onEarmuffListeners) { listener -> listener(callId, legId, earmuffStatus) }
    }

    /**
     * Called when the status of a leg changes.
     * @param callId The ID of the call.
     * @param legId The ID of the leg whose status has changed.
     * @param status The new leg status.
     */
    override fun onLegStatusUpdate(callId: String, legId: String, status: LegStatus) {
        userCallbackHandler.execute(onLegStatusUpdateListeners) { listener -> listener(callId, legId, status) }
    }

    /**
     * Called when the mute state changes.
     * @param callId The ID of the call.
     * @param legId The ID of the leg affected.
     * @param isMuted The new mute status (true if muted, false if unmuted).
     */
    override fun onMuteUpdate(callId: String, legId: String, isMuted: Boolean) {
        userCallbackHandler.execute(onMuteListeners) { listener -> listener(callId, legId, isMuted) }
    }

    /**
     * Called when a push call invite is received.
     * @param callId The ID of the call.
     * @param from The caller identifier.
     * @param channelType The type of channel used for the call.
     */
    fun onPushCallInvite(callId: String, from: String, channelType: VoiceChannelType) {
        // Push invites go to the same list as onCallInvite, so a listener registered with
        // setCallInviteListener receives both kinds and gets no argument telling them apart.
        // Telling them apart would need a separate list and setter.
        userCallbackHandler.execute(onCallInviteListeners) { listener -> listener(callId, from, channelType) }
    }

    /**
     * Called when RTC stats are updated for a call.
     * @param rtcStats The updated RTC stats.
     * @param legId The ID of the leg for which the stats have been updated.
     */
    override fun onRtcStatsUpdate(rtcStats: RTCStats, legId: String) {
        // Unlike the other callbacks, the stats object comes first and the leg ID second, and the
        // listener type keeps that same order. Reordering the arguments here would not match the
        // registered listeners' signature.
        userCallbackHandler.execute(onRtcStatsUpdateListeners) { listener -> listener(rtcStats, legId) }
    }

    // Listener Setter methods for VGVoiceCallbackAPI interface

    /**
     * Set a listener for when a call invite is cancelled.
     * @param fn The listener function to invoke when a call invite is cancelled.
     */
    override fun setCallInviteCancelListener(fn: (String, VoiceInviteCancelReason) -> Unit) =
        onCallInviteCancelListeners.addListener(fn)

    /**
     * Set a listener for incoming call invites.
     * @param fn The listener function to invoke when an incoming call invite is received.
     */
    override fun setCallInviteListener(fn: (String, String, VoiceChannelType) -> Unit) =
        onCallInviteListeners.addListener(fn)

    /**
     * Set a listener for when a call is transferred.
     * @param fn The listener function to invoke when a call is transferred.
     */
    override fun setCallTransferListener(fn: (String, String) -> Unit) = onCallTransferListeners.addListener(fn)

    /**
     * Set a listener for when a call hangs up.
     * @param fn The listener function to invoke when a call hangs up.
     */
    override fun setOnCallHangupListener(fn: (String, RTCQuality, HangupReason) -> Unit) =
        onCallHangupListeners.addListener(fn)

    /**
     * Set a listener for when a call's media disconnects.
     * @param fn The listener function to invoke when a call's media disconnects.
     */
    override fun setOnCallMediaDisconnectListener(fn: (String, CallDisconnectReason) -> Unit) =
        onCallMediaDisconnectListeners.addListener(fn)

    /**
     * Set a listener for call media errors.
     * @param fn The listener function to invoke when a call media error occurs.
     */
    override fun setOnCallMediaErrorListener(fn: (String, VGError) -> Unit) = onCallMediaErrorListeners.addListener(fn)

    /**
     * Set a listener for when a call is reconnecting.
     * @param fn The listener function to invoke when a call is reconnecting.
     */
    override fun setOnCallMediaReconnectingListener(fn: (String) -> Unit) =
        onCallMediaReconnectingListeners.addListener(fn)

    /**
     * Set a listener for when a call has reconnected.
     * @param fn The listener function to invoke when a call has reconnected.
     */
    override fun setOnCallMediaReconnectionListener(fn: (String) -> Unit) =
        onCallMediaReconnectionListeners.addListener(fn)

    /**
     * Set a listener for DTMF updates.
     * @param fn The listener function to invoke when DTMF tones are sent.
     */
    override fun setOnDTMFListener(fn: (String, String, String) -> Unit) = onDTMFListeners.addListener(fn)

    /**
     * Set a listener for earmuff status changes.
     * @param fn The listener function to invoke when the earmuff status changes.
     */
    override fun setOnEarmuffListener(fn: (String, String, Boolean) -> Unit) = onEarmuffListeners.addListener(fn)

    /**
     * Set a listener for leg status updates.
     * @param fn The listener function to invoke when the leg status changes.
     */
    override fun setOnLegStatusUpdate(fn: (String, String, LegStatus) -> Unit) =
        onLegStatusUpdateListeners.addListener(fn)

    /**
     * Set a listener for mute state changes.
     * @param fn The listener function to invoke when the mute state changes.
     */
    override fun setOnMutedListener(fn: (String, String, Boolean) -> Unit) = onMuteListeners.addListener(fn)

    /**
     * Set a listener for RTC stats updates.
     * @param fn The listener function to invoke when RTC stats are updated.
     */
    override fun setOnRtcStatsUpdateListener(fn: (RTCStats, String) -> Unit) =
        onRtcStatsUpdateListeners.addListener(fn)
}
