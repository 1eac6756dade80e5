/*
 * Holds the list of country strings that Gson reads from the countries JSON field.
 */
package com.dorvorio.onphone.domain.model.response.esim

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EsimTopCountryesResponse(
    @SerializedName("countries")
    @Expose
    val countries: List<String>
)
