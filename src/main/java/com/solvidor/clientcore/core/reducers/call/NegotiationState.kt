/*
 * Models SDP negotiation as sealed states whose private primary constructors allow the
 * SDP-carrying states to be built only from a permitted predecessor: New leads to Offer, Offer or
 * RenegotiateOffer leads to OfferAnswer, and OfferAnswer or RenegotiateOffer leads to
 * RenegotiateOffer.
 */
package com.solvidor.clientcore.core.reducers.call

sealed class NegotiationState {
    data class Offer private constructor(val streamId: String, val offerSDP: String): NegotiationState() {
        /**
         * The New argument only gates the transition; its nullable streamId is unread, so the
         * caller supplies the stream id.
         */
        constructor(prev: New, streamId: String, offerSDP: String): this(streamId, offerSDP)

        // Only the class name, so the SDP is not printed
        override fun toString(): String = Offer::class.simpleName ?: "Offer"
    }

    data class OfferAnswer private constructor(
        val streamId: String,
        val offerSDP: String,
        val answerSDP: String,
        val legId: String
    ): NegotiationState() {
        constructor(prev: RenegotiateOffer, sdp: String, legId: String): this(prev.streamId, prev.offerSDP, sdp, legId)
        constructor(prev: Offer, sdp: String, legId: String): this(prev.streamId, prev.offerSDP, sdp, legId)

        override fun toString(): String = OfferAnswer::class.simpleName ?: "OfferAnswer"
    }

    data class RenegotiateOffer private constructor(
        val streamId: String,
        val offerSDP: String,
        val legId: String
    ): NegotiationState() {
        /**
         * Keeps the previous leg id while the stream id and offer SDP are replaced.
         */
        constructor(prev: RenegotiateOffer, streamId: String, offerSDP: String): this(streamId, offerSDP, prev.legId)
        constructor(prev: OfferAnswer, streamId: String, offerSDP: String): this(streamId, offerSDP, prev.legId)

        override fun toString(): String = RenegotiateOffer::class.simpleName ?: "RenegotiateOffer"
    }

    data class New(val streamId: String?): NegotiationState()

    data class Failed(val streamId: String?): NegotiationState()

    class Closed: NegotiationState()
}
