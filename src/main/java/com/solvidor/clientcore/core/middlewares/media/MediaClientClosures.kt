package com.solvidor.clientcore.core.middlewares.media

import com.solvidor.clientcore.core.api.errors.MediaClientError

/** Reports the outcome of a media operation: null on success. */
typealias MediaClientStatusClosure = (error: MediaClientError?) -> Unit

/** Reports the SDP answer to a remote offer, or the error that stopped it. */
typealias MediaClientAnswerClosure = (error: Exception?, answer: String?) -> Unit

/**
 * Reports the local SDP offer, or the error that stopped it; the third argument takes the leg id the
 * server gives the offer.
 */
typealias MediaClientOfferClosure = (error: Exception?, sdp: String?, applyLegId: (String) -> Unit) -> Unit
