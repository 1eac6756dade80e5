/*
 * Sits between the voice client and a caller-supplied VoiceClientListener as a decorator: each
 * overridden callback first writes a log line through TopicLoggerAdapter, then passes the
 * unchanged arguments on to the wrapped listener. Because logging comes first, a callback still
 * appears in the log when the listener throws. Most callbacks log at info level, media errors use
 * error level, and RTC stats are split between an info line and a verbose line.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.CallDisconnectReason
import com.solvidor.clientcore.core.api.HangupReason
import com.solvidor.clientcore.core.api.LegStatus
import com.solvidor.clientcore.core.api.VoiceClientListener
import com.solvidor.clientcore.core.api.VoiceInviteCancelReason
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.reducers.call.RTCStats

/**
 * Logs every callback it receives and then forwards it to [listener].
 */
internal class VoiceAPIListenerLogger(
    private val listener: VoiceClientListener,
    private val logger: TopicLoggerAdapter
) : VoiceClientListener {
    /**
     * Stats arrive often and are large, so the info line shows only a placeholder and the full
     * stats object appears only at verbose level.
     */
    override fun onRtcStatsUpdate(rtcStats: RTCStats, legId: String) {
        with(logger) {
            i { "onRtcStatsUpdate() params: $legId <rtcStats>" }
            v { "onRtcStatsUpdate() params: $legId $rtcStats" }
        }
        listener.onRtcStatsUpdate(rtcStats, legId)
    }

    /**
     * The expression body calls logger.i first and then forwards inside also. The log call's
     * result becomes this override's return value, so it has to fit the interface's return type.
     */
    override fun onCallHangup(
        callId: String,
        callQuality: RTCQuality,
        reason: HangupReason
    ) = logger.i { "onCallHangup() params: $callId, $callQuality, $reason" }.also {
        listener.onCallHangup(callId, callQuality, reason)
    }

    /**
     * The caller identity in from goes into the info log as it is.
     */
    override fun onCallInvite(callId: String, from: String, channelType: VoiceChannelType) = logger.i {
        "onCallInvite() params: $callId, $from, $channelType"
    }.also { listener.onCallInvite(callId, from, channelType) }

    override fun onCallInviteCancel(callId: String, reason: VoiceInviteCancelReason) = logger.i {
        "onCallInviteCancel() params: $callId, $reason"
    }.also { listener.onCallInviteCancel(callId, reason) }

    override fun onCallMediaDisconnect(callId: String, reason: CallDisconnectReason) = logger.i {
        "onCallMediaDisconnect() params: $callId, $reason"
    }.also { listener.onCallMediaDisconnect(callId, reason) }

    /**
     * This is the one media callback logged at error level rather than info, so media failures
     * show up under error filtering.
     */
    override fun onCallMediaError(callId: String, error: SolvidorError) = logger.e {
        "onCallMediaError() params: $callId, $error"
    }.also { listener.onCallMediaError(callId, error) }

    override fun onCallMediaReconnecting(callId: String) = logger.i {
        "onCallMediaReconnecting() params: $callId"
    }.also { listener.onCallMediaReconnecting(callId) }

    override fun onCallMediaReconnection(callId: String) = logger.i {
        "onCallMediaReconnection() params: $callId"
    }.also { listener.onCallMediaReconnection(callId) }

    override fun onCallTransfer(callId: String, conversationId: String) = logger.i {
        "onCallTransfer() params: $callId, $conversationId"
    }.also { listener.onCallTransfer(callId, conversationId) }

    /**
     * The DTMF digits are written to the log as they are, just like the IDs.
     */
    override fun onDTMFUpdate(callId: String, legId: String, digits: String) = logger.i {
        "onDTMFUpdate() params: $callId, $legId, $digits"
    }.also { listener.onDTMFUpdate(callId, legId, digits) }

    override fun onEarmuffUpdate(callId: String, legId: String, earmuffStatus: Boolean) = logger.i {
        "onEarmuffUpdate() params: $callId, $legId, $earmuffStatus"
    }.also { listener.onEarmuffUpdate(callId, legId, earmuffStatus) }

    override fun onLegStatusUpdate(callId: String, legId: String, status: LegStatus) = logger.i {
        "onLegStatusUpdate() params: $callId, $legId, $status"
    }.also { listener.onLegStatusUpdate(callId, legId, status) }

    override fun onMuteUpdate(callId: String, legId: String, isMuted: Boolean) = logger.i {
        "onMuteUpdate() params: $callId, $legId, $isMuted"
    }.also { listener.onMuteUpdate(callId, legId, isMuted) }
}
