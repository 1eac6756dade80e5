package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import kotlinx.coroutines.flow.first

class GetContacts(private val repo: GetContactsRepo) {
    /**
     * The invoke operator lets the instance be called like a function and returns the repository's
     * current list of contacts.
     */
    suspend operator fun invoke(): List<ContactModel> {
        return repo.flowContacts().first()
    }
}
