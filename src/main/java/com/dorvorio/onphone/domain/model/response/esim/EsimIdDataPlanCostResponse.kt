/*
 * Gson fills two integer costs, plain and upgrade, and the notAvailableCountries string list from
 * the JSON keys of the same names.
 */
package com.dorvorio.onphone.domain.model.response.esim

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EsimIdDataPlanCostResponse (
    @Expose
    @SerializedName("plain")
    val plain: Int,
    @Expose
    @SerializedName("upgrade")
    val upgrade: Int,
    @Expose
    @SerializedName("notAvailableCountries")
    val notAvailableCountries: List<String>
)
