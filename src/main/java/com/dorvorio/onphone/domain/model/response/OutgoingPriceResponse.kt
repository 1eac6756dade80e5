/*
 * Wraps the integer price Gson reads from an outgoing-price JSON response.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OutgoingPriceResponse(
    @SerializedName("price")
    @Expose
    val price: Int,
)
