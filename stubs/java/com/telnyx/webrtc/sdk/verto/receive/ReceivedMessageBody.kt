// Stand-in for the Telnyx WebRTC SDK (not served on Maven Central): a message received on the socket, its Verto method and its result.
package com.telnyx.webrtc.sdk.verto.receive

data class ReceivedMessageBody(
    val method: String,
    val result: ReceivedResult?,
)

/** The body of a received message; its kind follows the method. */
abstract class ReceivedResult
