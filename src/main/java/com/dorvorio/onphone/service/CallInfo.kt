package com.dorvorio.onphone.service

/**
 * The call AudioCallService holds: who calls whom, and which way. The phone number shown for it is
 * the other side's: the callee of an outgoing call, the caller of an incoming one.
 */
data class CallInfo(
    val from: String = "",
    val to: String = "",
    val isOutgoing: Boolean = false,
    val displayName: String = "",
) {
    val phoneNumber: String get() = if (isOutgoing) to else from
    val hasDisplayName: Boolean get() = displayName.isNotEmpty()
}
