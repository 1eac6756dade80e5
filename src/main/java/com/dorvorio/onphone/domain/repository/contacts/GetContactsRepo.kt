package com.dorvorio.onphone.domain.repository.contacts

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.item.ContactModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

interface GetContactsRepo {
    fun flowContacts(): Flow<List<ContactModel>>

    /**
     * May emit null; lookups use a Long id here, a String number in getContactBy.
     */
    fun flowContact(id: Long): Flow<ContactModel?>

    suspend fun fetchContacts()

    suspend fun getContactsFromPhone(): List<ContactModel>

    suspend fun getContactBy(number: String): ContactModel?

    /** The app's contacts as the pages of a paged list. */
    fun flowContactsPaging(): Flow<PagingData<ContactModel>> = flowContacts().map { PagingData.from(it) }

    /** The phone's contacts as the pages of a paged list. */
    fun getContactsFromPhonePaging(): Flow<PagingData<ContactModel>> = flow { emit(PagingData.from(getContactsFromPhone())) }
}
