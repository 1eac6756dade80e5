// Stand-in for the Telnyx WebRTC SDK (not served on Maven Central): SIP credentials and options for a credential login.
package com.telnyx.webrtc.sdk

import com.telnyx.webrtc.sdk.model.LogLevel

data class CredentialConfig(
    val sipUser: String,
    val sipPassword: String,
    val sipCallerIDName: String?,
    val sipCallerIDNumber: String?,
    val fcmToken: String?,
    /** A ringtone Uri or raw resource id, or null for none. */
    val ringtone: Any?,
    /** A raw resource id, or null for none. */
    val ringBackTone: Int?,
    val logLevel: LogLevel,
)
