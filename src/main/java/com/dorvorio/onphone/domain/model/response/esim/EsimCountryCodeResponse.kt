/*
 * Holds one country entry parsed from JSON, which Gson fills from the key named in each
 * SerializedName annotation.
 */
package com.dorvorio.onphone.domain.model.response.esim

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EsimCountryCodeResponse (
    @Expose
    @SerializedName("countryCode")
    val countryCode: String,
    @Expose
    @SerializedName("regionCode")
    val regionCode: String? = null,
    @Expose
    @SerializedName("isPopular")
    val isPopular: Boolean = false
)
