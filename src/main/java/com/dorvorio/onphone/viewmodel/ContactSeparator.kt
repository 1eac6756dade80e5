/*
 * Picks the letter header that goes between two neighbouring contact rows.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.ContactListItem

internal fun contactSeparator(
    before: ContactListItem.ContactItem?,
    after: ContactListItem.ContactItem?
): ContactListItem.HeaderItem? {
    val beforeSurname = before?.contact?.surname?.firstOrNull()
    val afterSurname = after?.contact?.surname?.firstOrNull()
    // Adams then Baker gives B, and the first row always gets a header. Case counts, and an empty
    // surname gets none.
    return if (afterSurname != null && afterSurname != beforeSurname) {
        ContactListItem.HeaderItem(afterSurname.toString())
    } else {
        null
    }
}
