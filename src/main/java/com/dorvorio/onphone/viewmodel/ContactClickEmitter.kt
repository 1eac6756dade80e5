/*
 * Turns a tapped contact row into a ContactClicked event and flags contacts that did not come from
 * the app.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.ContactListItem

internal suspend fun ContactsViewModelV2.emitContactClick(item: ContactListItem.ContactItem) {
    eventFlow.emit(ContactsViewModelV2.ViewEvent.ContactClicked(item.contact, !item.contact.fromApp))
}
