/*
 * Holds the same seven non-null String fields and JSON keys as AddressRequest, but as a distinct
 * type, so the two cannot be used in place of each other at call sites.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateAddressRequest(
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
