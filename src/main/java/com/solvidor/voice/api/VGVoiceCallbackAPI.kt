package com.solvidor.voice.api

import com.solvidor.android_core.VGError
import com.solvidor.clientcore.core.api.CallDisconnectReason
import com.solvidor.clientcore.core.api.HangupReason
import com.solvidor.clientcore.core.api.LegStatus
import com.solvidor.clientcore.core.api.VoiceInviteCancelReason
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.reducers.call.RTCStats

/**
 * Kotlin interface for Callbacks
 */
interface VGVoiceCallbackAPI {
    /**
     * Listen to error events
     * @param callback A function which is called when a media error occurs.
     */
    fun setOnCallMediaErrorListener(
        callback: (callId: String, error: VGError) -> Unit
    ): () -> Unit

    /**
     * Listen to media reconnecting events
     * @param callback A function which is called when the media stream is reconnecting.
     */
    fun setOnCallMediaReconnectingListener(callback: (callId: String) -> Unit): () -> Unit

    /**
     * Listen to media reconnection events
     * @param callback A function which is called when the media stream has been reconnected.
     */
    fun setOnCallMediaReconnectionListener(callback: (callId: String) -> Unit): () -> Unit

    /**
     * Listen to incoming call events
     * @param callback A function wnich is called when a call is received.
     */
    fun setCallInviteListener(
        callback: (callId: String, from: String, channelType: VoiceChannelType) -> Unit
    ): () -> Unit

    /**
     * Listen to cancelled call events
     * @param callback A function which is called when a call is cancelled.
     */
    fun setCallInviteCancelListener(
        callback: (callId: String, reason: VoiceInviteCancelReason) -> Unit
    ): () -> Unit

    /**
     * Listen to transferred call events.
     * @param callback A function which is called when a call is transferred.
     */
    fun setCallTransferListener(
        callback: (callId: String, conversationId: String) -> Unit
    ): () -> Unit

    /**
     * Listen to other mute/unmute events
     * @param callback A function which is called when another user's mute status changes.
     */
    fun setOnMutedListener(callback: (callId: String, legId: String, isMuted: Boolean) -> Unit): () -> Unit

    /**
     * Listen to earmuff events
     * @param callback A function which is called when a leg's earmuff status changes.
     */
    fun setOnEarmuffListener(callback: (callId: String, legId: String, isOn: Boolean) -> Unit): () -> Unit

    /**
     * Listen to other DTMF events
     * @param callback A function which is called when another user sends DTMF digits.
     */
    fun setOnDTMFListener(callback: (callId: String, legId: String, digits: String) -> Unit): () -> Unit

    /**
     * Listen to leg status update events
     * @param callback A function wich is called when another leg's status changes.
     */
    fun setOnLegStatusUpdate(callback: (callId: String, legId: String, status: LegStatus) -> Unit): () -> Unit

    /**
     * Listen to RTC stats reports update events
     * @param callback A function which is called when RTC stats reports have been updated.
     */
    fun setOnRtcStatsUpdateListener(callback: (rtcStats: RTCStats, legId: String) -> Unit): () -> Unit

    /**
     * Listen to hangup events
     * @param callback A function which is called when the call has ended.
     */
    fun setOnCallHangupListener(callback: (callId: String, callQuality: RTCQuality, reason: HangupReason) -> Unit): () -> Unit

    /**
     * Listen to call disconnect events and reason
     * @param callback A function which is called when the call has been disconnected and the reason.
     */
    fun setOnCallMediaDisconnectListener(callback: (callId: String, reason: CallDisconnectReason) -> Unit): () -> Unit
}
