/*
 * Builds one address entry from the view model's street, city, region and postal code, plus its
 * other address fields, and stores it in the auto-fill data.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.TextDataType

/**
 * Saves the address fields as auto-fill data.
 */
internal class SaveAddressDataAction(private val model: RegulationsSharedViewModel) {

    suspend fun run() {
        // The key joins only the non-null parts: street "A" and city "B" give "A, B", and a null
        // city gives just "A".
        val cityStreet = listOfNotNull(model.street.value, model.city.value).joinToString(", ")
        // Without a street the method returns here and nothing is stored.
        val addressValue = model.street.value ?: return
        // Map plus keeps the right-hand value, so these four keys replace any same-named entries
        // from collectFieldValues; missing parts become empty strings.
        val addressValues = model.collectFieldValues(RegulationField.addressFields) + mapOf(
            "key_street" to addressValue,
            "key_city" to (model.city.value ?: ""),
            "key_region" to (model.region.value ?: ""),
            "key_post_code" to (model.postalCode.value ?: "")
        )

        // INDIVIDUAL is used when the model has no end-user type set.
        model.autoFillData.addData(
            key = cityStreet,
            data = addressValues,
            type = TextDataType.ADDRESS,
            countryCode = model.countryCode,
            endUserType = model.endUserType ?: EndUserType.INDIVIDUAL
        )
    }
}
