// Stand-in for the Telnyx WebRTC SDK (not served on Maven Central): an incoming call offer.
package com.telnyx.webrtc.sdk.verto.receive

import java.util.UUID

data class InviteResponse(
    val callId: UUID,
    val sdp: String,
    val callerIdName: String,
    val callerIdNumber: String,
) : ReceivedResult()
