// Stand-in for the Telnyx WebRTC SDK (not served on Maven Central): the client's call control; calls are kept locally, as no Telnyx host carries them.
package com.telnyx.webrtc.sdk

import java.util.UUID

class Call internal constructor(private val client: TelnyxClient) {
    /** Whether the local microphone is muted on this client's calls. */
    var muted = false
        private set

    /** Answers the call [callId]; it then counts among the client's active calls. */
    fun acceptCall(callId: UUID, destinationNumber: String) {
        client.putActiveCall(callId, this)
    }

    /** Starts a call to [destinationNumber]; it counts among the active calls until it is ended. */
    fun newInvite(callerName: String, callerNumber: String, destinationNumber: String, clientState: String): UUID {
        val callId = UUID.randomUUID()
        client.putActiveCall(callId, this)
        return callId
    }

    fun endCall(callId: UUID) {
        client.removeActiveCall(callId)
    }

    fun onMuteUnmutePressed() {
        muted = !muted
    }

    /** Sends DTMF [tone] on [callId]; with no media path here, the tone goes nowhere. */
    fun dtmf(callId: UUID, tone: String) {
    }
}
