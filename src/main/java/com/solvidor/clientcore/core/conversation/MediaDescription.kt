package com.solvidor.clientcore.core.conversation

/**
 * One side of an SDP negotiation.
 */
sealed class MediaDescription {
    abstract val sdp: String

    data class Offer(override val sdp: String) : MediaDescription()

    data class Answer(override val sdp: String) : MediaDescription()
}
