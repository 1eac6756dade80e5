/*
 * Exposes the contact list as a Flow taken straight from the contacts repository, emitting
 * whatever lists it produces.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import kotlinx.coroutines.flow.Flow

class FlowContacts(private val repo: GetContactsRepo) {

    operator fun invoke(): Flow<List<ContactModel>> = repo.flowContacts()
}
