/*
 * Holds a call's hang-up reason as serializable data, decoding code through
 * CallCompleteReasonSerialiser.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class RTCHangupReason(
    val text: String,
    @Serializable(with = CallCompleteReasonSerialiser::class)
    val code: CallCompleteReason,
    val sip_code: Int,
)
