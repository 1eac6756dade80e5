/*
 * Serializable enum of seven call completion reasons, from local or remote hangup to failure.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
enum class CallCompleteReason {
    LocalHangup,
    LocalCancel,
    RemoteHangup,
    MaxLength,
    RingTimeout,
    Failed,
    Unknown
}
