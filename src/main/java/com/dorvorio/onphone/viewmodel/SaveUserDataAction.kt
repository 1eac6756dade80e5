/*
 * Stores the caller's field values as a PERSONAL auto-fill entry under the given name, with the
 * model's country code and the type from resolveEndUserType.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.TextDataType

/**
 * Persists the user's fields as auto-fill data.
 */
internal class SaveUserDataAction(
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
