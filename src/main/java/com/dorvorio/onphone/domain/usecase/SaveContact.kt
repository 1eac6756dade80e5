/*
 * Saves a contact through the edit repository. The contact's id is passed as its local id only
 * when it is positive.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.EditContactRepo

class SaveContact(
    private val repo: EditContactRepo
) {
    suspend operator fun invoke(contact: ContactModel, avatarDeleted: Boolean = false) {
        // Example: id 42 gives "42", while id 0 or below gives null.
        val contactLocalId = if (contact.id > 0) contact.id.toString() else null
        repo.saveContact(contact, contactLocalId, avatarDeleted)
    }
}
