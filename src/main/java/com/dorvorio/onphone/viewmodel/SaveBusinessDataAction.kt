/*
 * Stores the given business-owner values as a PERSONAL auto-fill entry under the supplied name,
 * tagged with the model's current country code and its resolved end-user type.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.TextDataType

/**
 * Persists the business-owner fields as auto-fill data.
 */
internal class SaveBusinessDataAction(
    private val model: RegulationsSharedViewModel,
    private val name: String,
    private val values: Map<String, String>,
) {

    suspend fun run() {
        model.autoFillData.addData(
            key = name,
            data = values,
            type = TextDataType.PERSONAL,
            countryCode = model.countryCode,
            endUserType = model.resolveEndUserType()
        )
    }
}
