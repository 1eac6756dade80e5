/*
 * Holds one phone-number purchase request as an immutable record. It carries the requested number
 * and its type, country, period and state, plus nested records for the end user, the submitted
 * documents and the address. End-user and document values are keyed by regulation field. A
 * document value is either a single string or a list of strings.
 */
package com.dorvorio.onphone.domain.model

import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.NumberType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class NumberPurchaseRequest(
    @Expose
    @SerializedName("number") val number: String,
    val numberType: NumberType,
    val countryCode: String,
    val period: Int,
    val state: Int,
    val createdAt: Date,
    val addressRequirements: AddressRequirements,
    val documents: List<Document>?,
    val endUser: EndUser,
    val address: Address,
    val failureReason: String?,
    val provider: String
) {
    data class EndUser(
        val id: String,
        val type: EndUserType,
        val fields: Map<RegulationField, String>
    )

    data class Document(
        val id: String,
        val type: String,
        val status: String?,
        val failureReason: String?,
        val fields: Map<RegulationField, DocumentField>
    ) : Serializable

    /**
     * The sealed hierarchy lets a when over a field value cover both cases without an else branch.
     */
    sealed class DocumentField {
        data class FieldString(val value: String) : DocumentField()
        data class FieldStringList(val list: List<String>) : DocumentField()
    }

    data class Address(
        val id: String,
        val name: String,
        val city: String,
        val customerName: String,
        val isoCountry: String,
        val postalCode: String,
        val region: String,
        val street: String,
        val createdAt: Date,
        val updatedAt: Date
    )
}
