package com.dorvorio.onphone.data.managers.call

import com.melbevex.sdk.call.Call

/**
 * The log line of an incoming call, built only when the provider logs it.
 */
class IncomingCallLogAction(
    private val call: Call?,
    private val hasIncomingVideo: Boolean,
    private val headers: Map<String, String>?,
) : () -> String {
    override fun invoke(): String = "onIncomingCall: $call, hasIncomingVideo: $hasIncomingVideo, headers: $headers"
}
