/*
 * Streams the paged contact rows for the given tab by forwarding either the view model's phone
 * contacts flow or its app contacts flow.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.ui.list.item.ContactListItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<PagingData<ContactListItem>>.emitTabContacts(
    viewModel: ContactsViewModelV2,
    tab: ContactsViewModelV2.ContactsTab
) {
    val source = when (tab) {
        ContactsViewModelV2.ContactsTab.PHONE_CONTACTS -> viewModel.phoneContacts
        ContactsViewModelV2.ContactsTab.APP_CONTACTS -> viewModel.appContacts
    }
    // Forwarding lasts until that source completes or the collecting coroutine is cancelled.
    emitAll(source)
}
