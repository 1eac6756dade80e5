package com.solvidor.clientcore.core.conversation

/**
 * The local media of a call: the negotiated offer and answer, and whether it is on.
 */
data class MediaTransport(
    val offer: MediaDescription.Offer? = null,
    val answer: MediaDescription.Answer? = null,
    val enabled: Boolean = true,
)
