/*
 * Turns each paging snapshot of contacts into list rows with letter headers by passing every
 * PagingData to toContactListItems.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.list.item.ContactListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<PagingData<ContactModel>>.contactListItems(): Flow<PagingData<ContactListItem>> =
    map { paging -> paging.toContactListItems() }
