/*
 * Holds the credit cost of a data plan, as parsed by Gson.
 */
package com.dorvorio.onphone.domain.model.response.esim

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EsimDataPlanCostResponse (
    @Expose
    @SerializedName("credits")
    val credits: Int
)
