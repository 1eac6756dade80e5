/*
 * Wraps a cost response: a list of cost options, plus country strings read by Gson from the
 * notAvailableCountries field.
 */
package com.dorvorio.onphone.domain.model.response.esim

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EsimIdDataPlanCostV11Response(

    @SerializedName("options")
    @Expose
    val options: List<EsimIdDataPlanCostOptionDto>,

    @SerializedName("notAvailableCountries")
    @Expose
    val notAvailableCountries: List<String>
)
