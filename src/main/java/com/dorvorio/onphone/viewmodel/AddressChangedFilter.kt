/*
 * Matches stored text entries that are addresses saved for a country other than the shared view
 * model's current one.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.database.model.TextDataEntity
import com.dorvorio.onphone.domain.model.TextDataType

internal class AddressChangedFilter(
    private val model: RegulationsSharedViewModel,
) : (TextDataEntity) -> Boolean {

    override fun invoke(it: TextDataEntity): Boolean {
        // Reads model.countryCode on every call, so the match follows later changes to the
        // country.
        return it.type == TextDataType.ADDRESS && it.countryCode != model.countryCode
    }
}
