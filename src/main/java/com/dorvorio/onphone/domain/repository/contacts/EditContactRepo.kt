/*
 * Declares deleting a contact by a Long id and saving one with a String id; saving may return
 * null.
 */
package com.dorvorio.onphone.domain.repository.contacts

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.response.ContactResponse

interface EditContactRepo {

    suspend fun delete(id: Long)

    suspend fun saveContact(
        contact: ContactModel,
        id: String? = null,
        isAvatarDeleted: Boolean = false,
    ): ContactResponse?
}
