// Stand-in for the Telnyx WebRTC SDK (not served on Maven Central): the Verto methods a socket message can carry.
package com.telnyx.webrtc.sdk.model

enum class SocketMethod(val methodName: String) {
    LOGIN("login"),
    INVITE("telnyx_rtc.invite"),
    ANSWER("telnyx_rtc.answer"),
    BYE("telnyx_rtc.bye"),
}
