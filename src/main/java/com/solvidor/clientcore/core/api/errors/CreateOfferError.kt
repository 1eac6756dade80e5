/*
 * Media client error for a failed offer; a null message reads "Unknown failure".
 */
package com.solvidor.clientcore.core.api.errors

class CreateOfferError(message: String? = null) : MediaClientError(
    "media:error:create_offer_error",
    "Error Creating Offer: ${message ?: "Unknown failure"}"
)
