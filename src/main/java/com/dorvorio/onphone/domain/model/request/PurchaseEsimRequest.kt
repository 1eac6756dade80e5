/*
 * Gson request body for an eSIM purchase: an integer amount and a list of country strings.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PurchaseEsimRequest(
    @SerializedName("amount")
    @Expose
    val amount: Int,
    @SerializedName("countries")
    @Expose
    val countries: List<String>
)
