package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A new eSIM bought through the eSIM purchase: no amount takes the purchase's own plan. */
data class PurchaseNewEsimRequest(
    @SerializedName("amount")
    @Expose
    val amount: Int?,
    @SerializedName("name")
    @Expose
    val name: String?,
    @SerializedName("countries")
    @Expose
    val countries: List<String>
)
