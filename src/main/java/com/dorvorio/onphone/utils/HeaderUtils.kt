package com.dorvorio.onphone.utils

/**
 * The SIP headers of an incoming call, as the payload the incoming-call notification carries on
 * when no push payload came before the call.
 */
object HeaderUtils {
    /** The headers as one JSON object, or null when the call came without any. */
    fun extractPayload(headers: Map<String, String>): String? =
        if (headers.isEmpty()) null else PushPayloadUtils.toPayloadString(headers)
}
