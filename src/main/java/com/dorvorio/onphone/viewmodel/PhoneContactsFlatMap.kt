/*
 * Feeds the collector paged phone contacts when the contacts permission is granted, and otherwise
 * one empty page.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.data.state.ContactsPermissionState
import com.dorvorio.onphone.domain.model.item.ContactModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<PagingData<ContactModel>>.emitPhoneContacts(
    viewModel: ContactsViewModelV2,
    permissionState: ContactsPermissionState
) {
    // Any status other than GRANTED, BLOCKED included, gives an empty PagingData, so the list
    // clears instead of loading phone data.
    val source = if (permissionState.status == Status.GRANTED) {
        viewModel.contactsRepository.getContactsFromPhonePaging()
    } else {
        flowOf(PagingData.empty())
    }
    // emitAll suspends until the chosen source completes.
    emitAll(source)
}
