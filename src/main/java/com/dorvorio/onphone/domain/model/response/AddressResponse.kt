/*
 * Carries one address as Gson parses it from a JSON object. Only id is declared non-null, so every
 * other part of the address may be absent and read as null.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddressResponse (
    @SerializedName("id") @Expose val id: String,
    @SerializedName("name") @Expose val name: String?,
    @SerializedName("city") @Expose val city: String?,
    @SerializedName("customerName") @Expose val customerName: String?,
    @SerializedName("isoCountry") @Expose val isoCountry: String?,
    @SerializedName("postalCode") @Expose val postalCode: String?,
    @SerializedName("region") @Expose val region: String?,
    @SerializedName("street") @Expose val street: String?,
)
