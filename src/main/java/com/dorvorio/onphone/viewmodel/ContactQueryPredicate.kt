/*
 * Matches search text case-insensitively against the name, the surname, and both joined with and
 * without a space, so "ann smi" matches Ann Smith.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.item.ContactModel

internal fun ContactModel.matchesQuery(query: String): Boolean =
    name.contains(query, ignoreCase = true) ||
        surname.contains(query, ignoreCase = true) ||
        "$name $surname".contains(query, ignoreCase = true) ||
        "$name$surname".contains(query, ignoreCase = true)
