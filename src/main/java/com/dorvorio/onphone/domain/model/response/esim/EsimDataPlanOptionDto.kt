/*
 * Holds one data plan option that Gson reads from the JSON fields amount and credits.
 */
package com.dorvorio.onphone.domain.model.response.esim

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EsimDataPlanOptionDto(
    @SerializedName("amount")
    @Expose
    val amount: Long,

    @SerializedName("credits")
    @Expose
    val credits: Int
)
