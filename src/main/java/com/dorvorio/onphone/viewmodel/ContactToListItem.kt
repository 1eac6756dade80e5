/*
 * Wraps a contact model in the row type used by the paged contacts list.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.list.item.ContactListItem

internal fun ContactModel.toListItem(): ContactListItem.ContactItem =
    ContactListItem.ContactItem(this)
