package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo

/**
 * Use case for getting contacts from a device.
 */
class GetPhoneContacts(private val repo: GetContactsRepo) {
    /**
     * Delegates straight to the repository; any failure it throws reaches the caller unchanged.
     */
    suspend operator fun invoke(): List<ContactModel> {
        return repo.getContactsFromPhone()
    }
}
