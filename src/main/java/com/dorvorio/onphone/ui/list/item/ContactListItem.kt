package com.dorvorio.onphone.ui.list.item

import androidx.annotation.StringRes
import com.dorvorio.onphone.domain.model.item.ContactModel

/** A row of the contacts list: a contact, or the header over the contacts of one initial. */
sealed interface ContactListItem {

    data class ContactItem(val contact: ContactModel) : ContactListItem

    /** A header with [title], or with the string [titleRes] (which wins when both are set). */
    data class HeaderItem(
        val title: String? = null,
        @StringRes val titleRes: Int? = null,
    ) : ContactListItem {
        /** The key of this row among the list's rows. */
        val key: String get() = "header-" + (title ?: titleRes)
    }
}
