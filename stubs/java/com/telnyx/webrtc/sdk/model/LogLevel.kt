// Stand-in for the Telnyx WebRTC SDK (not served on Maven Central): how much the client logs.
package com.telnyx.webrtc.sdk.model

enum class LogLevel {
    NONE,
    DEBUG,
}
