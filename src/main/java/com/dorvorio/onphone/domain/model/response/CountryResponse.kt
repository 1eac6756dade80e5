/*
 * A country code with its number types, read from the JSON key numbersTypes.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CountryResponse(
    @Expose @SerializedName("code") val code: String,
    @Expose @SerializedName("numbersTypes") val numberTypes: List<CountryNumberType>
)
