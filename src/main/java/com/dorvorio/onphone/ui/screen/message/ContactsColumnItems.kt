/*
 * Adds two paged contact lists to a lazy column, one after the other, each keyed by ContactItemKey
 * and drawn by ContactItemsContent, with every selection sent to the same handler.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2

internal fun LazyListScope.contactsColumnItems(
    contacts: LazyPagingItems<ContactNumberItem>,
    onContactSelected: (NewMessageViewModelV2.UiEvent) -> Unit,
    filteredContacts: LazyPagingItems<ContactNumberItem>
) {
    // Items of the first list are always given showFirst false.
    items(count = contacts.itemCount,
        key = contacts.itemKey(ContactItemKey),
        itemContent = { index ->
            ContactItemsContent(
                index = index,
                items = contacts,
                showFirst = false,
                onSelect = onContactSelected
            )
        }
    )

    // The filtered list gets a divider only when the first list has entries
    val showFirst = if(contacts.itemCount == 0) false else true

    // With 3 contacts and 5 filtered ones, the column holds 8 items and each of the 5 later items
    // gets showFirst true; with 0 contacts, they get false.
    items(count = filteredContacts.itemCount,
        key = filteredContacts.itemKey(ContactItemKey),
        itemContent = { index ->
            ContactItemsContent(
                index = index,
                items = filteredContacts,
                showFirst = showFirst,
                onSelect = onContactSelected
            )
        }
    )
}
