/*
 * Wraps each contact as a list row, then inserts headers between rows.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.list.item.ContactListItem

internal fun PagingData<ContactModel>.toContactListItems(): PagingData<ContactListItem> =
    this
        .map { contact -> contact.toListItem() }
        .insertSeparators { before, after -> contactSeparator(before, after) }
