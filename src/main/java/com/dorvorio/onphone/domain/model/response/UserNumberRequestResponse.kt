/*
 * Holds the server's reply about a user's phone-number request, read from JSON by Gson through the
 * SerializedName keys. The top class carries the number, its state, period and creation time. The
 * end user, uploaded documents and address are nested classes of their own. Gson fills properties
 * by reflection, so it does not enforce Kotlin nullability: a key missing from the JSON leaves
 * even a non-null property null.
 */
package com.dorvorio.onphone.domain.model.response

import com.dorvorio.onphone.domain.model.EndUserType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Expose only matters when the Gson instance excludes unannotated fields; every property here
 * carries it, so each listed key is read.
 */
data class UserNumberRequestResponse(
    @SerializedName("type")
    @Expose val numberType: NumberType,
    @SerializedName("provider")
    @Expose val provider: String?,
    @SerializedName("number")
    @Expose val number: String,
    @SerializedName("countryCode")
    @Expose val countryCode: String,
    @SerializedName("period")
    @Expose val period: Int,
    @SerializedName("state")
    @Expose val state: Int,
    @SerializedName("createdAt")
    @Expose val createdAt: Date,
    @SerializedName("addressRequirements")
    @Expose val addressRequirements: AddressRequirements,
    @SerializedName("documents")
    @Expose val documents: List<Document>?,
    @SerializedName("endUser")
    @Expose val endUser: EndUser?,
    @SerializedName("address")
    @Expose val address: Address?,
    @SerializedName("failureReason")
    @Expose val failureReason: String?
) {

    data class EndUser(
        @SerializedName("id")
        @Expose val id: String,
        @SerializedName("type")
        @Expose val type: EndUserType,
        @SerializedName("fields")
        @Expose val fields: Map<String, String>
    )

    /**
     * Values in fields are typed Any, so Gson decodes them generically: a JSON 3 becomes the
     * Double 3.0, and nested objects become maps.
     */
    data class Document(
        @SerializedName("id")
        @Expose val id: String,
        @SerializedName("type")
        @Expose val type: String,
        @SerializedName("status")
        @Expose val status: String?,
        @SerializedName("failureReason")
        @Expose val failureReason: String?,
        @SerializedName("fields")
        @Expose val fields: Map<String, Any>
    ) : Serializable

    /**
     * Unlike the other nested classes, every address property is declared non-null, including both
     * timestamps.
     */
    data class Address(
        @SerializedName("id")
        @Expose val id: String,
        @SerializedName("name")
        @Expose val name: String,
        @SerializedName("city")
        @Expose val city: String,
        @SerializedName("customerName")
        @Expose val customerName: String,
        @SerializedName("isoCountry")
        @Expose val isoCountry: String,
        @SerializedName("postalCode")
        @Expose val postalCode: String,
        @SerializedName("region")
        @Expose val region: String,
        @SerializedName("street")
        @Expose val street: String,
        @SerializedName("createdAt")
        @Expose val createdAt: Date,
        @SerializedName("updatedAt")
        @Expose val updatedAt: Date
    )
}
