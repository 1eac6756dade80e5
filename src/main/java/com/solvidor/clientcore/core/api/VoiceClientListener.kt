/*
 * Callbacks through which the client reports voice call events, each tied to a call id and, for
 * per-participant updates, a leg id. Implementers must supply the two invite callbacks, while
 * every other callback has an empty default body, so an implementation overrides only the events
 * it needs.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.reducers.call.RTCStats

interface VoiceClientListener {

    fun onCallInvite(
        callId: String,
        from: String,
        channelType: VoiceChannelType
    )

    fun onCallInviteCancel(callId: String, reason: VoiceInviteCancelReason)

    fun onCallHangup(callId: String, callQuality: RTCQuality, reason: HangupReason) = Unit

    fun onCallMediaDisconnect(callId: String, reason: CallDisconnectReason) = Unit

    fun onCallMediaReconnection(callId: String) = Unit

    fun onCallMediaReconnecting(callId: String) = Unit

    fun onCallTransfer(callId: String, conversationId: String) = Unit

    fun onMuteUpdate(callId: String, legId: String, isMuted: Boolean) = Unit

    fun onEarmuffUpdate(callId: String, legId: String, isEarmuffed: Boolean) = Unit

    fun onDTMFUpdate(callId: String, legId: String, digits: String) = Unit

    /**
     * Unlike the other callbacks, this one gets no call id, only the leg the stats belong to.
     */
    fun onRtcStatsUpdate(rtcStats: RTCStats, legId: String) = Unit

    fun onCallMediaError(callId: String, error: SolvidorError) = Unit

    fun onLegStatusUpdate(callId: String, legId: String, status: LegStatus) = Unit
}
