/*
 * Gson request body for an eSIM data plan change, holding a non-null amount, a country list and a
 * replace flag.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeEsimDataPlanRequest(
    @SerializedName("amount")
    @Expose
    val amount: Int,

    @SerializedName("countries")
    @Expose
    val countries: List<String>,

    @SerializedName("replace")
    @Expose
    val replace: Boolean
)
