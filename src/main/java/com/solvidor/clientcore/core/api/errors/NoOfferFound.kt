/*
 * Internal error with fixed code and text when no SDP offer exists.
 */
package com.solvidor.clientcore.core.api.errors

class NoOfferFound : InternalError(
    "internal:error:no_offer_found",
    "No SDP offer found"
)
