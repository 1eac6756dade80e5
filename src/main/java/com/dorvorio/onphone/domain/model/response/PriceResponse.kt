/*
 * Gson model of one purchasable option that pairs a day count with a cost, read from the JSON
 * "price" key into credits.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PriceResponse(
    @Expose
    @SerializedName("id")
    val id: Int,

    @Expose
    @SerializedName("days")
    val days: Int,

    @Expose
    @SerializedName("price")
    val credits: Int,
)
