package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo

class GetContacts(private val repo: GetContactsRepo) {
    /**
     * The invoke operator lets the instance be called like a function and returns the repository
     * list directly.
     */
    suspend operator fun invoke(): List<ContactModel> {
        return repo.getContacts()
    }
}
