/*
 * Converts call hangup reason codes between their JSON string form and CallCompleteReason.
 * Decoding folds many wire codes into a few reasons and turns any unrecognised code into Unknown,
 * while encoding writes the value's name instead of the code it was read from.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CallCompleteReasonSerialiser: KSerializer<CallCompleteReason> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RTCHangupReason.code", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): CallCompleteReason {
        // Matching is exact and case-sensitive. Six remote codes collapse into RemoteHangup,
        // REMOTE_FAILURE becomes Failed, and anything else, such as "remote_busy", yields Unknown.
        return when (decoder.decodeString()) {
            "RING_TIMER" -> CallCompleteReason.RingTimeout
            "REMOTE_REJECTED" -> CallCompleteReason.RemoteHangup
            "REMOTE_NOT_FOUND" -> CallCompleteReason.RemoteHangup
            "LENGTH_TIMER" -> CallCompleteReason.MaxLength
            "REMOTE_NO_ANSWER" -> CallCompleteReason.RemoteHangup
            "LOCAL_CANCEL" -> CallCompleteReason.LocalCancel
            "LOCAL_HANGUP" -> CallCompleteReason.LocalHangup
            "REMOTE_BUSY" -> CallCompleteReason.RemoteHangup
            "REMOTE_CANCEL" -> CallCompleteReason.RemoteHangup
            "REMOTE_HANGUP" -> CallCompleteReason.RemoteHangup
            "REMOTE_FAILURE" -> CallCompleteReason.Failed
            else -> CallCompleteReason.Unknown
        }
    }

    override fun serialize(encoder: Encoder, value: CallCompleteReason) {
        // Because the name is written, reading "REMOTE_BUSY" and writing it back emits
        // RemoteHangup's name, not "REMOTE_BUSY".
        encoder.encodeString(value.name)
    }
}
