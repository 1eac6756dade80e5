/*
 * Adapts GetContactsRepo to the ContactRepository interface by passing each call straight through,
 * with no caching or mapping.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import kotlinx.coroutines.flow.Flow
import unnamed.ContactRepository

/** The app's contacts, as ContactsRepo keeps them, looked up by number. */
class ContactRepositoryImpl(private val contactsRepo: GetContactsRepo) : ContactRepository {
    override fun observeContacts(): Flow<List<ContactModel>> = contactsRepo.flowContacts()

    /**
     * Returns null when no stored contact matches the number.
     */
    override suspend fun findContact(number: String): ContactModel? = contactsRepo.getContactBy(number)
}
