/*
 * Holds a named postal address for a request body, and Gson writes each property under the key in
 * its @SerializedName.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null String, so Kotlin callers must supply all seven.
 */
data class AddressRequest(
    @SerializedName("name")
    @Expose
    val name: String,

    @SerializedName("city")
    @Expose
    val city: String,

    @SerializedName("customerName")
    @Expose
    val customerName: String,

    @SerializedName("isoCountry")
    @Expose
    val isoCountry: String,

    @SerializedName("postalCode")
    @Expose
    val postalCode: String,

    @SerializedName("region")
    @Expose
    val region: String,

    @SerializedName("street")
    @Expose
    val street: String
)
