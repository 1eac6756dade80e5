/*
 * Gson-mapped description of what a regulation requires: one end user plus documents, each
 * offering acceptable document choices with their own fields. Acceptable documents derive a
 * localization key from their name and flag recommended types, and the response merges all fields
 * into one deduplicated list.
 */
package com.dorvorio.onphone.domain.model.response

import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.RegulationField
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

data class RegulationsResponse(
    @Expose @SerializedName("endUser") val endUser: EndUser,
    @Expose @SerializedName("documents") val documents: List<Document>,
) {
    data class EndUser(
        @Expose @SerializedName("name") val name: String,
        @Expose @SerializedName("requirement") val requirement: String,
        @Expose @SerializedName("type") val type: EndUserType,
        @Expose @SerializedName("fields") val fields: List<RegulationField>,
    )

    data class Document(
        @Expose @SerializedName("name") val name: String,
        @Expose @SerializedName("requirement") val requirement: String,
        @Expose @SerializedName("acceptableDocuments") val acceptableDocuments: List<AcceptableDocument>,
    ) : Serializable {

        data class AcceptableDocument(
            @Expose @SerializedName("name") val name: String,
            @Expose @SerializedName("type") val type: String,
            @Expose @SerializedName("status") val status: String?,
            @Expose @SerializedName("failureReason") val failureReason: String?,
            @Expose @SerializedName("fields") val fields: List<RegulationField>,
        ) : Serializable {

            fun getLocalizationKey(): String {
                // Lowercases with the device's default locale, maps spaces and hyphens to
                // underscores and drops brackets, apostrophes, commas and slashes, so "Driver's
                // License (US)" becomes "drivers_license_us".
                return name
                    .lowercase(Locale.getDefault())
                    .mapNotNull { char ->
                        when (char) {
                            ' ', '-' -> '_'
                            '(', ')', '\'', ',', '/', '\\' -> null
                            else -> char
                        }
                    }
                    .joinToString("")
            }

            fun isRecommended(): Boolean {
                // True for the exact type "government_issued_document" or any type containing
                // "passport" anywhere in it.
                return type == "government_issued_document" || type.contains("passport")
            }
        }
    }

    fun getAllFieldsDistinct(): List<RegulationField> {
        // Document fields come first, then the end user's; distinct keeps the first occurrence of
        // each equal field.
        return (documents.flatMap { document ->
                    document.acceptableDocuments.flatMap { acceptableDocument ->
                        acceptableDocument.fields
                    }
                } + endUser.fields)
            .distinct()
            .toMutableList()
            .apply {
                // After distinct there is at most one AddressSids, so this single removal clears
                // it; if it is absent the list is unchanged.
                remove(
                    RegulationField.AddressSids
                ) // remove AddressSids field
            }
    }
}
