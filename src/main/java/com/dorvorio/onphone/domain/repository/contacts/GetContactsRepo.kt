package com.dorvorio.onphone.domain.repository.contacts

import com.dorvorio.onphone.domain.model.item.ContactModel
import kotlinx.coroutines.flow.Flow

interface GetContactsRepo {
    fun flowContacts(): Flow<List<ContactModel>>

    /**
     * May emit null; lookups use a Long id here, a String number in getContactBy.
     */
    fun flowContact(id: Long): Flow<ContactModel?>

    suspend fun fetchContacts()

    suspend fun getContactsFromPhone(): List<ContactModel>

    suspend fun getContactBy(number: String): ContactModel?
}
