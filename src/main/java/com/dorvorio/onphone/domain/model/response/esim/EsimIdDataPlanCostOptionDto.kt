/*
 * Holds one cost option read by Gson. Only upgrade is declared nullable, so any code that uses it
 * must handle null.
 */
package com.dorvorio.onphone.domain.model.response.esim

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EsimIdDataPlanCostOptionDto(

    @SerializedName("amount")
    @Expose
    val amount: Long,

    @SerializedName("plain")
    @Expose
    val plain: Int,

    @SerializedName("upgrade")
    @Expose
    val upgrade: Int?
)
