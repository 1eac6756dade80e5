/*
 * Holds two paged contact lists and an event handler as a composable lambda object that draws
 * ContactsColumn.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2

internal class ContactsColumnLambda(
    private val contacts: LazyPagingItems<ContactNumberItem>,
    private val filteredContacts: LazyPagingItems<ContactNumberItem>,
    private val onContactSelected: (NewMessageViewModelV2.UiEvent) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // filteredContacts is passed as appItems, and each selected value is wrapped in a
        // SelectContact event before it reaches onContactSelected.
        ContactsColumn(
            items = contacts,
            appItems = filteredContacts,
            onContactSelected = { onContactSelected(NewMessageViewModelV2.UiEvent.SelectContact(it)) }
        )
    }
}
